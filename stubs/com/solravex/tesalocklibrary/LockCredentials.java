/* Stand-in for the TESA lock library's LockCredentials (not served): the keys of one site card
 * (lock id, hex key, cross script payload) that the writers send to the lock. The same class
 * also serves as the DSA signer that apdu.SignerAdapter builds with new LockCredentials(8); it
 * signs with BouncyCastle's DSASigner. */
package com.solravex.tesalocklibrary;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DSA;
import org.bouncycastle.crypto.signers.DSASigner;

import java.math.BigInteger;

public class LockCredentials implements DSA {
    public final String lockId;
    public final String key;
    public final Object payload;
    private final DSASigner signer;

    public LockCredentials(String lockId, String key, byte[] crossScript) {
        this.lockId = lockId;
        this.key = key;
        this.payload = crossScript;
        this.signer = null;
    }

    public LockCredentials(int kind) {
        this.lockId = null;
        this.key = null;
        this.payload = null;
        this.signer = new DSASigner();
    }

    public String getKeyHex() {
        return key;
    }

    @Override
    public void init(boolean forSigning, CipherParameters param) {
        signer.init(forSigning, param);
    }

    @Override
    public BigInteger[] generateSignature(byte[] message) {
        return signer.generateSignature(message);
    }

    @Override
    public boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
        return signer.verifySignature(message, r, s);
    }
}
