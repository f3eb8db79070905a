package com.text.processor;

/**
 * Base64 helper of the string runtime. Flags follow android.util.Base64: 0 is the standard
 * alphabet, {@link #URL_SAFE} the "-_" alphabet; line breaks and padding are optional on input.
 */
public final class Base64 {

    public static final int URL_SAFE = 8;

    private Base64() {
    }

    /**
     * Decodes the text; empty or null text gives an empty array.
     */
    public static byte[] decode(String str, int flags) {
        if (str == null || str.isEmpty()) {
            return new byte[0];
        }
        String clean = str.replaceAll("\\s", "");
        if ((flags & URL_SAFE) != 0) {
            return java.util.Base64.getUrlDecoder().decode(clean.replace("=", ""));
        }
        return java.util.Base64.getDecoder().decode(clean.replace("=", ""));
    }

}
