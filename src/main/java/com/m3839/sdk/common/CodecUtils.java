/*
 * Converts strings and bytes to and from single-line Base64 through Android's Base64 with NO_WRAP,
 * and produces lowercase hex MD5 digests. EncryptHelper builds its AES, RSA and MD5 helpers on
 * these methods. The Base64 methods return null for null input.
 */
package com.m3839.sdk.common;

import android.util.Base64;

import com.m3839.sdk.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {

    /**
     * Base64编码
     */
    public static String encodeBase64(String data) {
        if (data == null) {
            return null;
        }

        // getBytes() uses the platform default charset, so the encoded bytes depend on it.
        byte[] bytes = data.getBytes();
        return encodeBase64Bytes(bytes);
    }

    public static String encodeBase64Bytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            // NO_WRAP keeps the output on one line with no trailing newline. Base64 output is pure
            // ASCII, so the US-ASCII decoding loses nothing, and its checked exception is treated
            // as impossible.
            return new String(Base64.encode(bytes, Base64.NO_WRAP), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * Base64解码
     */
    public static byte[] decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        return Base64.decode(data.getBytes(), Base64.NO_WRAP);
    }


    /**
     * md5
     */
    public static String md5Hex(String value) {
        // Null and empty input both return an empty string rather than a digest.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] data = md.digest(value.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff" rather
                // than "ffffffff". A value below 16, such as 0x0a, gives "a" and is left-padded to
                // "0a", so the 16 digest bytes always yield 32 hex characters.
                String toHexStr = Integer.toHexString(b & 0xFF);
                if (toHexStr.length() == 1) {
                    toHexStr = "0" + toHexStr;
                }
                sb.append(toHexStr);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
