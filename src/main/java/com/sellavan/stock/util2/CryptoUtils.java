/*
 * Holds reversible DES encryption for values kept on the device, an md5 hex digest and character
 * masking. It also holds static counters and a staff phone list that other code reads and changes.
 * The cipher is rebuilt from the fixed key on every call, so encrypt and decrypt keep no state
 * between calls.
 */
package com.sellavan.stock.util2;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 本地保存用的 DES 加解密、请求签名用的 md5、打码，以及每次启动内的提交次数限制
 */
public class CryptoUtils {
    private static final String desKey = "sel1avan";

    // 登录次数
    public static int loginQuota = 10;
    // 注册次数
    public static int registerQuota = 10;
    // 意见反馈次数
    public static int feedbackQuota = 10;
    // 获取短信验证码次数
    public static int verifyCodeQuota = 10;
    // 可使用高级功能的手机号
    public static String[] staffPhones = {};

    private static Cipher getCipher(int mode) throws Exception {
        // ECB mode with PKCS5 padding and no IV, so the same plain text always encrypts to the
        // same output.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(desKey.getBytes("UTF-8"))));
        return cipher;
    }

    public static String desEncrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // Output is Base64 without line breaks, the same flag desDecrypt uses; any failure
            // becomes an unchecked RuntimeException.
            return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String desDecrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            // Text not produced by desEncrypt, such as bad Base64 or wrong padding, throws
            // RuntimeException instead of returning null.
            return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned and the format pads to two hex digits, so 0x0a
                // becomes 0a and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 把 [start, end) 位置的字符换成 mask，如 138****5678
     */
    public static String maskRange(String s, int start, int end, String mask) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Each masked position gets the whole mask string, so a two-character mask doubles
            // those positions; an end past the string length is simply not reached.
            sb.append(i >= start && i < end ? mask : String.valueOf(s.charAt(i)));
        }
        return sb.toString();
    }
}
