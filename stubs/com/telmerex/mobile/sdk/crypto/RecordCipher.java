/* Stand-in for the TELMEREX mobile SDK's RecordCipher (not served): AES/CBC encryption of stored
 * records with a key and IV set by the record store. */
package com.telmerex.mobile.sdk.crypto;

import com.telmerex.mobile.sdk.crypto2.CryptoException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RecordCipher {
    private final SecureRandom random = new SecureRandom();
    private byte[] iv;
    private byte[] key;

    public RecordCipher() {
    }

    public void initialize() {
        iv = new byte[16];
        key = null;
    }

    public void setKey(byte[] iv, byte[] key) {
        this.iv = iv.clone();
        this.key = key.clone();
    }

    public byte[] generateRandom(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        if (key == null) {
            throw new CryptoException("No record key set");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }
}
