/*
 * Encrypts and decrypts byte arrays with AES through the standard javax.crypto Cipher API,
 * building the transformation string from the nested enums. Each call creates its own Cipher, so
 * no cipher state is shared between calls. Any GeneralSecurityException is wrapped in an
 * IllegalStateException.
 */
package com.oblevex.justinmobile.obscured;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("WeakerAccess")
public class AesCipher {
    /**
     * Sixteen bytes, each 0xff, which matches the 16-byte AES block size that an IvParameterSpec
     * needs for block modes.
     */
    public static byte[] defaultIv = { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };

    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv, BlockMode blockMode, Padding padding) {
        byte[] encrypted;

        try {
            SecretKey secretKey = new SecretKeySpec(key, Algorithm.AES.toString());
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
            // The enum names form the transformation: for example, BlockMode.CBC with
            // Padding.PKCS5Padding gives "AES/CBC/PKCS5Padding". An unsupported combination fails
            // here.
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.AES, blockMode.toString(), padding));
            // init rejects a key that is not a valid AES length (16, 24 or 32 bytes) and an IV the
            // mode can't use, and both surface as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);

            encrypted = cipher.doFinal(input);

            return encrypted;
        } catch (GeneralSecurityException ex) {
            LogTag.tagFor(AesCipher.class);
            new LogEvent();
            throw new IllegalStateException(ex);
        }
    }

    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv, BlockMode blockMode, Padding padding) {
        byte[] decrypted;

        try {
            SecretKey secretKey = new SecretKeySpec(key, Algorithm.AES.toString());
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(String.format("%1$s/%2$s/%3$s", Algorithm.AES, blockMode.toString(), padding));
            // Needs the same key, IV, mode and padding that encrypt used; otherwise doFinal can
            // fail on the padding check.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);

            decrypted = cipher.doFinal(input);

            return decrypted;
        } catch (GeneralSecurityException ex) {
            LogTag.tagFor(AesCipher.class);
            new LogEvent();
            throw new IllegalStateException(ex);
        }
    }

    /**
     * toString gives each name as a JCA algorithm string; both cipher methods here use only AES.
     */
    public enum Algorithm {
        AES, AESWrap, ARCFOUR, Blowfish, CCM, DES, DESede, DESedeWrap, ECIES, GCM, RC2, RC4, RC5, RSA
    }

    public enum BlockMode {
        NONE, CBC, CFB, CTR, CTS, ECB, OFB, PCBC
    }

    public enum Padding {
        NoPadding, ISO10126Padding, PKCS1Padding, PKCS5Padding, SSL3Padding
    }
}
