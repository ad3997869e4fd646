/*
 * Hashes bytes into a 32-character lowercase hex MD5 string; createSign builds a string from its
 * inputs, hashes one slice of it through md5Hex and returns that hex text as bytes.
 */
package com.umeng.wechat.message;

import java.security.MessageDigest;

public class Md5Util
{
    /*
     * Get md5 of data.
     */
    public static final String md5Hex(byte[] data)
    {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};
        String md5Result = null;
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] md5Val = md5.digest();
            int digestLength = md5Val.length;
            char[] result = new char[digestLength * 2];
            int k = 0;
            for (int i = 0; i < digestLength; i++)
            {
                byte b = md5Val[i];
                // Splits each byte into two nibbles; masking after the shift drops the
                // sign-extended bits, so byte 0xAB gives 'a' then 'b'.
                result[k++] = hexDigits[b >>> 4 & 0xf];
                result[k++] = hexDigits[b & 0xf];
            }

            md5Result = new String(result);
        } catch (Exception ignored)
        {
        }

        // Null when anything during hashing threw.
        return md5Result;
    }

    /*
     * Builds a signature from the given parts and a fixed salt.
     */
    public static byte[] createSign(String appId, int timestamp, String appskey)
    {
        StringBuffer buffer = new StringBuffer();
        // A null appId is left out instead of being appended as text.
        if (appId != null)
        {
            buffer.append(appId);
        }

        String str = buffer.append(timestamp).append(appskey).append("YOUR_SALT_HERE")
                .toString();
        // Only the eight characters at indices 1 to 8 of the combined string are hashed: with
        // appId "abcdefghij" the slice is "bcdefghi", whatever the other inputs.
        return Md5Util.md5Hex(str.substring(1, 9).getBytes()).getBytes();
    }
}
