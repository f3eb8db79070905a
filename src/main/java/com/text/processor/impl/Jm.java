package com.text.processor.impl;

/**
 * Cipher behind the hidden strings. This copy carries no key material and no cipher: every
 * hidden string in it is empty, so only empty input can be processed.
 */
public class Jm {

    /**
     * Empty ciphertext stands for an empty string. Anything else cannot be read by this copy.
     */
    public String decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return "";
        }
        throw new UnsupportedOperationException("hidden string cipher is not part of this copy");
    }

}
