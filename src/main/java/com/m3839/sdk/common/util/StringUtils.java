/*
 * Null-safe string checks for emptiness and for whether a string begins with an http or https
 * scheme.
 */
package com.m3839.sdk.common.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Null counts as empty, but a whitespace-only string such as " " does not.
        return str == null || str.length() == 0;
    }

    /**
     * 仅 http 和 https 链接有效
     */
    public static boolean isValidHttpUrl(String url) {
        return !isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
