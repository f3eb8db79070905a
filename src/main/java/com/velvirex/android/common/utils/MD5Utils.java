/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the digest as 32
 * lowercase hex characters, or "" on any failure, including a null input.
 */
package com.velvirex.android.common.utils;

import java.security.MessageDigest;

public class MD5Utils {

    public static String md5(String str) {
        String str2 = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (int i : digest) {
                // & 255 maps the signed byte to 0..255 so a negative byte prints as two digits.
                // One-digit values are padded, so 10 becomes "0a".
                String hexString = Integer.toHexString(i & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }
}
