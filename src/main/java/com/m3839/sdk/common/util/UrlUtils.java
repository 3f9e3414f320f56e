/*
 * Builds a query string by joining each map entry as key=value with '&' and, in getUrl, appends it
 * to a base URL after '?'. getUrl depends on buildParams returning an empty string for a null or
 * empty map, so no bare '?' is ever added.
 */
package com.m3839.sdk.common.util;

import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {
    public static String buildParams(Map<String, Object> params) {
        boolean first = true;
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            LogUtils.i("UrlUtils", "param key:" + key + ",value:" + params.get(key));
            // String.valueOf turns a null value into the text "null". Only values are URL-encoded;
            // keys go in as given, in the map's iteration order. For example, {a=1, b="x y"}
            // yields "a=1&b=x+y".
            String value = String.valueOf(params.get(key));
            sb.append(key).append("=").append(URLEncoder.encode(value));
        }
        return sb.toString();
    }

    public static String getUrl(String baseUrl, Map<String, Object> params) {
        String paramsStr = buildParams(params);
        if (!paramsStr.isEmpty()) {
            baseUrl += "?" + paramsStr;
        }
        return baseUrl;
    }
}
