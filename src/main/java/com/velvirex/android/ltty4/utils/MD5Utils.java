/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if hashing
 * throws.
 */
package com.velvirex.android.ltty4.utils;

import java.security.MessageDigest;

public class MD5Utils {
    public static String md5(String areWater) {
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so how non-ASCII input is hashed depends on that
            // encoding.
            e.update(areWater.getBytes());
            byte[] b = e.digest();
            StringBuffer buf = new StringBuffer("");

            // Each byte becomes two hex digits: -1 is shifted to 255 and prints ff, while 5 is
            // padded to 05.
            for (int offset = 0; offset < b.length; ++offset) {
                int i = b[offset];
                if (i < 0) {
                    i += 256;
                }

                if (i < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(i));
            }

            return buf.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
