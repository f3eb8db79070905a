/*
 * Hashes strings with MD5 or SHA-1 from java.security.MessageDigest and returns the digest as
 * lowercase hex, two characters per byte.
 */
package com.velvirex.android8.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Masks each byte to 0..255 and pads single digits, so 0x0A gives "0a" and -1 gives "ff". A
     * 20-byte SHA-1 digest gives 40 characters.
     */
    private static String toHex(byte[] buffer) {
        String s = "";
        String s2 = "";
        for (int n = 0; n < buffer.length; n++) {
            s2 = (Integer.toHexString(buffer[n] & 0xFF));
            if (s2.length() == 1) {
                s = s + "0";
            }
            s = s + s2;
        }
        return s;
    }

    /**
     * MD5加密
     *
     * @param strTemp 要加密的字符串
     * @return 返回加密后的字符串
     */
    public static String md5(String strTemp) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so hashes of non-ASCII text depend on
            // that charset.
            byte[] btInput = strTemp.getBytes();
            // 使用指定的字节更新摘要
            md.update(btInput);
            // 获得密文
            byte[] md5Bytes = md.digest();
            // 计算出16个元素长的byte 转成16进制，两个16进制对应一个byte
            StringBuffer hexValue = new StringBuffer();
            // MD5 yields 16 bytes, so the result is always 32 hex characters on success.
            for (int i = 0; i < md5Bytes.length; i++) {
                // 逐个byte(如果是负数就转成整数)转成(10进制/16) (&0xff :转成无符号整型 以保证能被10进制正确转换)
                int val = ((int) md5Bytes[i]) & 0xff;
                // 将(10进制/16)转成HexString
                if (val < 16) {
                    hexValue.append("0" + Integer.toHexString(val));
                } else {
                    hexValue.append(Integer.toHexString(val));
                }
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a null input, is caught and gives the empty string.
        return "";
    }

    /**
     * 使用SHA-1将byte数组进行消息摘要
     */
    public static String sha1(String s) {
        // A null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        byte[] btInput = s.getBytes();
        try {
            MessageDigest mdInst = MessageDigest.getInstance("SHA-1");
            mdInst.update(btInput);
            byte[] bytes = mdInst.digest();
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Returns null here, while md5 returns "" on failure.
            return null;
        }
    }
}
