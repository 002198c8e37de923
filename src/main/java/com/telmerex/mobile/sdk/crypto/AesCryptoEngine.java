package com.telmerex.mobile.sdk.crypto;

import com.telmerex.mobile.sdk.crypto2.CryptoException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This engine implements methods to encrypt and decrypt data in CBC and ECB mode and operations of the CMAC.
 */
public final class AesCryptoEngine {

    public static SecureRandom random = new SecureRandom();

    public Cipher cbcCipher = null;
    public Cipher ecbCipher = null;
    public CmacEngine cmacEngine = null;
    public IvParameterSpec iv = null;
    public SecretKeySpec key = null;
    public SecretKeySpec cmacKey = null;

    /**
     * Class constructor. Initializes the ECB, CBC and CMAC engines.
     *
     *
     * @throws CryptoException Is thrown, when preinitialization fails.
     */
    public AesCryptoEngine() throws CryptoException {
        // Both ciphers use NoPadding, so every input must already be a whole number of 16-byte
        // blocks. Keys come later through setKey and setCmacKey.
        try {
            // preparing the encryption engines
            this.ecbCipher = Cipher.getInstance("AES/ECB/NoPadding");
            this.cbcCipher = Cipher.getInstance("AES/CBC/NoPadding");
            this.cmacEngine = new CmacEngine();

        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException("Error during Crypto Lib init", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("Error during Crypto Lib init", e);
        } catch (Exception e) {
            throw new CryptoException("Error during Crypto Lib init", e);
        }
    }

    /**
     * XOR block operation
     *
     * @param blockA First source array
     * @param blockB Second source array
     * @return Result of the XOR operation
     */
    public static byte[] xorBlock(byte[] blockA, byte[] blockB) {
        // blockA is overwritten with the result and returned. Mismatched or non-16-byte inputs
        // return an empty array and leave blockA untouched.
        if (blockA.length != blockB.length) {
            return new byte[0];
        }
        if (blockA.length != 16) {
            return new byte[0];
        }

        // unrolled loop
        blockA[0] = (byte) (blockA[0] ^ blockB[0]);
        blockA[1] = (byte) (blockA[1] ^ blockB[1]);
        blockA[2] = (byte) (blockA[2] ^ blockB[2]);
        blockA[3] = (byte) (blockA[3] ^ blockB[3]);
        blockA[4] = (byte) (blockA[4] ^ blockB[4]);
        blockA[5] = (byte) (blockA[5] ^ blockB[5]);
        blockA[6] = (byte) (blockA[6] ^ blockB[6]);
        blockA[7] = (byte) (blockA[7] ^ blockB[7]);
        blockA[8] = (byte) (blockA[8] ^ blockB[8]);
        blockA[9] = (byte) (blockA[9] ^ blockB[9]);
        blockA[10] = (byte) (blockA[10] ^ blockB[10]);
        blockA[11] = (byte) (blockA[11] ^ blockB[11]);
        blockA[12] = (byte) (blockA[12] ^ blockB[12]);
        blockA[13] = (byte) (blockA[13] ^ blockB[13]);
        blockA[14] = (byte) (blockA[14] ^ blockB[14]);
        blockA[15] = (byte) (blockA[15] ^ blockB[15]);

        return blockA;
    }

    /**
     * Sets the keys the Crypto Engine will use. Encryption and ECB/CBC will both use the same key at a time.
     *
     * @param newKey Address of the key
     * @throws CryptoException If an error happens a CryptoException will be thrown
     */
    public void setKey(byte[] newKey) throws CryptoException {
        // Check Key size
        if (newKey.length != 16) {
            // Only 128-bit keys are accepted; the same key serves ECB and CBC until it is
            // replaced.
            throw new CryptoException("Wrong key length");
        }
        try {
            // initializes the key
            this.key = new SecretKeySpec(newKey, "AES");

        } catch (IllegalArgumentException lc) {
            throw new CryptoException("Wrong key", lc);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }

    }

    /**
     * Encrypts data in ECB mode
     * By setting a key for the engine data can be encrypted in ECB mode. The input data must have a size that can be
     * divided by the block size of the used AES algorithm (128 bit). Input data that is not block aligned will be
     * rejected and an CryptoException will be thrown
     *
     * @param inData Data to encrypt
     * @return Encrypted data
     * @throws CryptoException If an error happens a CryptoException will be thrown
     */
    public final byte[] encryptEcb(byte[] inData) throws CryptoException {

        // Make sure data is available
        if (this.key == null) {
            throw new CryptoException("No such key");
        }

        if (this.ecbCipher == null) {
            throw new CryptoException("ECB Algorithm not ready");
        }

        try {
            // Rejects lengths that are not a positive multiple of 16 before the cipher sees them.
            checkBlockSize(CipherAlgorithms.CipherAlgorithm.eAlgo_AES128, inData.length);
            // Re-initialised on every call, so each call is independent of earlier ones.
            this.ecbCipher.init(Cipher.ENCRYPT_MODE, this.key);
            return this.ecbCipher.doFinal(inData);

        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);

        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong Block size", e);

        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);

        } catch (IllegalStateException e) {
            throw new CryptoException("Wrong state, not initialized for encryption or decryption", e);

        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }

    }

    /**
     * Sets an initial key and initialization vector for an CMAC operation.
     *
     * The source key remains unchanged and can be reused or deleted.
     *
     * @param newKey The key to be used for the first CMAC operation
     * @param iv     The initialization vector for the first CMAC operation
     * @throws CryptoException If there is an error during an CMAC an CryptoException will be thrown
     */
    public void setCmacKey(byte[] newKey, byte[] iv) throws CryptoException {

        // A null iv starts the chain from a zero block. deriveSubkeys discards any CMAC data
        // buffered before.
        if (this.cmacEngine == null) {
            throw new CryptoException("CMAC engine not ready");
        }
        if (newKey.length != 16) {
            throw new CryptoException("Wrong key length");
        }

        try {
            this.cmacKey = new SecretKeySpec(newKey, "AES");
            if (iv == null) {
                this.iv = null;
            } else {
                this.iv = new IvParameterSpec(iv);
            }
            deriveSubkeys(this.cmacKey, this.iv);

        } catch (IllegalArgumentException | InvalidKeyException lc) {
            throw new CryptoException("Wrong key", lc);

        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }

    /**
     * Decrypts data in CBC mode.
     * The input data must have a size that can be divided by the block size of the used AES algorithm (128 bit).
     * Inputdata that does not meet these requirements will be rejected and an CryptoException will be thrown.
     *
     * @param inData Data to be decrypted
     * @param rIv    Initialization Vector
     * @return Decrypted data
     * @throws CryptoException On error a CryptoException will be thrown
     */
    public final byte[] decryptCbc(byte[] inData, byte[] rIv) throws CryptoException {

        // Make sure key and IV are available
        if (this.key == null) {
            throw new CryptoException("No such key");
        }

        if (this.cbcCipher == null) {
            throw new CryptoException("CBC Algorithm not ready");
        }
        try {
            checkBlockSize(CipherAlgorithms.CipherAlgorithm.eAlgo_AES128, inData.length);
            // For AES the IV must be 16 bytes; any other length fails as "Wrong IV".
            AlgorithmParameterSpec mParamSpec = new IvParameterSpec(rIv);

            this.cbcCipher.init(Cipher.DECRYPT_MODE, this.key, mParamSpec);

            return this.cbcCipher.doFinal(inData);

        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);

        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Wrong IV", e);

        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong block size", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);

        } catch (Exception e) {
            throw new CryptoException("Crypt Lib Error", e);
        }
    }

    /**
     * Encrypts data in CBC mode.
     * The input data must have a size that can be divided by the block size of the used AES algorithm (128 bit).
     * Input data that does not meet these requirements will be rejected and an CryptoException will be thrown.
     *
     * @param inData   Data to be encrypted
     * @param rIv_data Initialization Vector
     * @return Encrypted data
     * @throws CryptoException On error a CryptoException will be thrown
     */
    public final byte[] encryptCbc(byte[] inData, byte[] rIv_data) throws CryptoException {

        // Make sure key and IV are available
        if (this.key == null) {
            throw new CryptoException("No such key");
        }

        if (this.cbcCipher == null) {
            throw new CryptoException("CBC Algorithm not ready");
        }

        // Unlike decryptCbc there is no catch-all, so runtime exceptions, such as a null IV, leave
        // unwrapped.
        try {
            checkBlockSize(CipherAlgorithms.CipherAlgorithm.eAlgo_AES128, inData.length);
            AlgorithmParameterSpec mParamSpec = new IvParameterSpec(rIv_data);
            this.cbcCipher.init(Cipher.ENCRYPT_MODE, this.key, mParamSpec);
            return this.cbcCipher.doFinal(inData);

        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);

        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Wrong IV", e);

        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong Block size", e);

        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);

        }
    }

    /**
     * Adds more data to a CMAC operation.
     *
     * @param data Data for the CMAC
     * @param len  Length of the regarded data
     * @param iv   Initialization Vector
     * @throws CryptoException On error a CryptoException will be thrown
     */
    public void cmacUpdate(byte[] data, int len, byte[] iv) throws CryptoException {

        // Each call re-derives the subkeys and resets mac to iv, so data from an earlier call is
        // dropped; one cmacUpdate then doFinal gives one MAC. Unlike setCmacKey, a null iv fails
        // here.
        if (this.cmacEngine == null) {
            throw new CryptoException("CMAC engine not ready");
        }

        try {
            IvParameterSpec paramspec = new IvParameterSpec(iv);
            deriveSubkeys(this.cmacKey, paramspec);

            if (this.cmacEngine == null) {
                throw new CryptoException("CMAC engine not ready");
            }

            try {
                // Put given bytes into temp array
                byte[] d = new byte[len];
                if (len > 0) {
                    System.arraycopy(data, 0, d, 0, len);
                }
                this.cmacEngine.update(d);

            } catch (Exception e) {
                throw new CryptoException("Crypto Lib Error", e);
            }
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }

    /**
     * Calculates subkeys and the encryption engine for CMAC
     * Performs the CMAC subkey generation.
     *
     * @param key The key to be used for the subkey calculation and encryption
     * @param IV Initialization Vector
     * @throws InvalidKeyException                If the key is illegal
     * @throws InvalidAlgorithmParameterException If the parameter is not set correctly
     */
    public final void deriveSubkeys(SecretKeySpec key, IvParameterSpec IV) throws InvalidKeyException, InvalidAlgorithmParameterException {

        // A new work state empties the buffer and zeroes both subkeys.
        this.cmacEngine.workState = new CmacWorkState();

        // Reset the state because the CMAC is calculated from scratch
        if (IV != null) {
            this.cmacEngine.mac = IV.getIV();
        } else {
            this.cmacEngine.mac = AesCryptoEngine.newFilledArray(16, (byte) 0x0);
        }

        try {
            // The CMAC gets its own ECB cipher keyed with the CMAC key, apart from ecbCipher.
            this.cmacEngine.cipher = Cipher.getInstance("AES/ECB/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidAlgorithmParameterException();
        } catch (NoSuchPaddingException e) {
            throw new InvalidAlgorithmParameterException();
        }
        this.cmacEngine.cipher.init(Cipher.ENCRYPT_MODE, key);

        // initialize buffer
        this.cmacEngine.workState.bufferLength = 0;
        // L is AES of an all-zero block under the CMAC key.
        Arrays.fill(this.cmacEngine.workState.subkeyL, (byte) 0x00);

        // Calculate L
        try {
            this.cmacEngine.workState.subkeyL = this.cmacEngine.cipher.doFinal(this.cmacEngine.workState.subkeyL);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            this.cmacEngine.workState.subkeyL = AesCryptoEngine.newFilledArray(16, (byte) 0x00);
        }

        // Generate K1 from L
        boolean mbL = (this.cmacEngine.workState.subkeyL[0] & 0x80) > 0;

        // Shifts the 16 bytes left by one bit as one 128-bit number. Each byte takes its low bit
        // from the next byte's top bit, read before that byte is shifted.
        for (int i = 0; i < 15; i++) {
            // The compound shift narrows back to byte, discarding the old top bit.
            this.cmacEngine.workState.subkeyL[i] <<= 1;
            if ((this.cmacEngine.workState.subkeyL[i + 1] & 0x80) == 0x80) {
                this.cmacEngine.workState.subkeyL[i] |= 0x01;
            }
        }

        this.cmacEngine.workState.subkeyL[15] <<= 1;
        // If a bit fell off the top, the CMAC constant 0x87 is XORed into the last byte; e.g. L =
        // 80 00 .. 00 becomes 00 00 .. 87.
        if (mbL) {
            this.cmacEngine.workState.subkeyL[15] ^= 0x87;
        }

        // Generate K2 from K1
        this.cmacEngine.workState.subkeyK1 = Arrays.copyOf(this.cmacEngine.workState.subkeyL, this.cmacEngine.workState.subkeyL.length);
        boolean mbK1 = (this.cmacEngine.workState.subkeyK1[0] & 0x80) > 0;

        for (int i = 0; i < 15; i++) {
            this.cmacEngine.workState.subkeyK1[i] <<= 1;
            if ((this.cmacEngine.workState.subkeyK1[i + 1] & 0x80) == 0x80) {
                this.cmacEngine.workState.subkeyK1[i] |= 0x01;
            }
        }

        this.cmacEngine.workState.subkeyK1[15] <<= 1;
        if (mbK1) {
            this.cmacEngine.workState.subkeyK1[15] ^= 0x87;
        }
    }

    /**
     * Tests if the given data block matches the selected block size
     *
     * @param eAlgo   The algorithm to check against
     * @param newSize The size of the data block
     * @return True, if data block size matches the algos block size
     * @throws CryptoException If the block size check fails the given CryptoException will be thrown
     */
    public final boolean checkBlockSize(CipherAlgorithms.CipherAlgorithm eAlgo, int newSize) throws CryptoException {

        boolean ok = false;

        switch (eAlgo) {
            case eAlgo_AES128:
                final int aseBlockSize = 16;
                // For non-negative sizes, newSize & 0xF equals newSize mod 16.
                if ((newSize & 0xF) != 0) {
                    throw new CryptoException("Data is not block aligned");
                }
                if (newSize < aseBlockSize) {
                    throw new CryptoException("Be at least as large as the minimum block size");
                }

                ok = true;
                break;

            default:
                throw new CryptoException("Not supported Algorithm");
        }

        return ok;

    }

    public static byte[] newFilledArray(int size, byte filler){
        byte[] newArray = new byte[size];
        for(int i = 0; i < size; i++){
            newArray[i] = filler;
        }
        return newArray;
    }
}
