package com.m3839.sdk.common;

import android.util.Base64;

/**
 * Base64 编解码，flags 同 android.util.Base64（2 为 NO_WRAP）
 */
public class Base64Coder {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    /**
     * Throws IllegalArgumentException on bad Base64.
     */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
