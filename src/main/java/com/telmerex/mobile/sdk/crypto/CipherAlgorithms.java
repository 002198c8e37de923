/*
 * Holds the single algorithm constant that AesCryptoEngine checks block sizes against.
 */
package com.telmerex.mobile.sdk.crypto;

/**
 * Ciphering algorithms constants used by {@link com.telmerex.mobile.sdk.crypto.AesCryptoEngine}
 */
final class CipherAlgorithms {
    public enum CipherAlgorithm {
        eAlgo_AES128(0x00000000);

        private int code;

        CipherAlgorithm(int code) {
            this.code = code;
        }

        /**
         * Only code 0 prints as "AES 128"; any other code prints as unknown.
         */
        @Override
        public String toString() {
            if (this.code != 0) {
                return "Unknown Algorithm";
            }
            return "AES 128";
        }
    }
}
