/* Stand-in for the JustIN Mobile SDK's CryptoOps (not served): the SSP layer's AES calls, carried out by AesCipher. */
package com.oblevex.justinmobile.obscured;

public final class CryptoOps {

    public enum BlockMode { CBC }

    public enum Padding { NoPadding }

    private CryptoOps() {
    }

    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv, BlockMode mode, Padding padding) {
        return AesCipher.encrypt(input, key, iv, AesCipher.BlockMode.valueOf(mode.name()), AesCipher.Padding.valueOf(padding.name()));
    }

    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv, BlockMode mode, Padding padding) {
        return AesCipher.decrypt(input, key, iv, AesCipher.BlockMode.valueOf(mode.name()), AesCipher.Padding.valueOf(padding.name()));
    }
}
