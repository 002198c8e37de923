package com.google.android.gms.iid;

import ag.app.android.Injection.ContextModule;

import com.google.firebase.perf.metrics.Trace;

import javax.inject.Provider;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.RSABlindedEngine;

/**
 * Holds one object in zzcs, and what it does depends on that object: a ContextModule makes it the
 * context provider, a trace name makes it a performance trace, 17 makes it an RSA block cipher,
 * and a view makes it a binding whose root is that view.
 */
public class zzae<T> implements Provider<T>, AsymmetricBlockCipher {
    public final Object zzcs;

    public zzae(Object zzcs) {
        this.zzcs = zzcs;
    }

    /**
     * A new performance trace with this name; the caller starts it.
     */
    public zzae(String traceName) {
        this.zzcs = Trace.create(traceName);
    }

    /**
     * Only 17 is known; it gives the RSA engine.
     */
    public zzae(int algorithm) {
        if (algorithm != 17) {
            throw new IllegalArgumentException("Unknown cipher " + algorithm);
        }
        this.zzcs = new RSABlindedEngine();
    }

    /**
     * The module's context.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) ((ContextModule) zzcs).context;
    }

    public void stop() {
        ((Trace) zzcs).stop();
    }

    @Override
    public void init(boolean forEncryption, CipherParameters param) {
        ((AsymmetricBlockCipher) zzcs).init(forEncryption, param);
    }

    @Override
    public int getInputBlockSize() {
        return ((AsymmetricBlockCipher) zzcs).getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return ((AsymmetricBlockCipher) zzcs).getOutputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int len) throws InvalidCipherTextException {
        return ((AsymmetricBlockCipher) zzcs).processBlock(in, inOff, len);
    }
}
