/*
 * Static string-level crypto helpers: AES-CBC with PKCS5 padding taking the IV and key as strings
 * with Base64 text in and out, RSA with PKCS#1 padding using an X.509 public key given as Base64,
 * and MD5 through CodecUtils. Each AES and RSA method catches every exception and returns null on
 * failure, so callers must treat null as an error.
 */
package com.m3839.sdk.common;

import android.util.Base64;

import com.m3839.sdk.common.util.LogUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptHelper {

    public static String aesEncode(String iv, String key, String content) {
        String res = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's byte length selects the AES variant: 16, 24 or 32 bytes give AES-128, 192
            // or 256. The IV must be exactly 16 bytes. Any other length throws, and the method
            // then returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(iv.getBytes()));

            // The ciphertext is Base64-encoded with NO_WRAP so it can travel as one line. Padding
            // makes its length a multiple of 16 bytes; for example, a 5-byte input gives 16 bytes
            // and 24 Base64 characters.
            byte[] bytes = cipher.doFinal(content.getBytes());
            res = CodecUtils.encodeBase64Bytes(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String aesDecode(String iv, String key, String content) {
        String res = null;
        try {
            // Expects the single-line Base64 that aesEncode produces. With the same iv and key the
            // original text comes back, while a wrong key usually fails the padding check and
            // yields null.
            byte[] encrypted = CodecUtils.decodeBase64(content);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                    new IvParameterSpec(iv.getBytes()));
            byte[] decrypted = cipher.doFinal(encrypted);
            res = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**** 其他加密代码 ****/
    public static String b64Encode(String val) {
        return CodecUtils.encodeBase64(val);
    }

    /**
     * Unlike CodecUtils.decodeBase64, this turns the decoded bytes into a String using the
     * platform default charset.
     */
    public static String b64Decode(String val) {
        if (val == null) {
            return null;
        } else {
            return new String(Base64.decode(val.getBytes(), Base64.NO_WRAP));
        }
    }

    /**
     * RSA加密
     */
    public static String rsaEncode(String srcData, String publicKey) {
        try {
            // base64 code
            byte[] data = CodecUtils.decodeBase64(publicKey);
            // RSA public key
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(data);
            // The key must be a Base64-encoded X.509 SubjectPublicKeyInfo. A PKCS#1 RSA key or
            // malformed text makes generatePublic throw, which is logged and returns null.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            // Encrypt data
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // PKCS#1 padding limits the plaintext to the modulus size minus 11 bytes, for example
            // 117 bytes for a 1024-bit key, so longer UTF-8 text fails and returns null.
            return CodecUtils.encodeBase64Bytes(cipher.doFinal(srcData.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.i("RSAEncryptUtil", "加密异常" + e.getMessage());
            return null;
        }
    }

    /**
     * RSA解密
     */
    public static String rsaDecode(String encodeData, String publicKey) {
        try {
            byte[] data = CodecUtils.decodeBase64(encodeData);
            // Decode data
            byte[] decodeKeyBytes = CodecUtils.decodeBase64(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodeKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Generate RSA public key
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Decrypting with a public key recovers data that was encrypted with the matching
            // private key. The result is decoded with the default charset, whereas rsaEncode
            // encodes its input as UTF-8.
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            return new String(cipher.doFinal(data));

        } catch (Exception e) {
            LogUtils.i("RSAEncryptUtil", "解密异常：" + e.getMessage());
            return null;
        }
    }


    public static String md5(String val) {
        return CodecUtils.md5Hex(val);
    }


}
