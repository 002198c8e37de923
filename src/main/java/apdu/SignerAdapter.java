/*
 * Wraps a Bouncy Castle Signer chosen by an algorithm byte behind a buffer-and-offset signing
 * interface. The constructor builds the signer, init binds a complete key and picks signing or
 * verifying, and update, generateSignature and verifySignature feed and finish it, resetting it
 * after each result. Algorithm -47 is the only recoverable one. The plain generate and verify
 * methods refuse it; it uses generateSignatureAndLength, recoverMessage and verifyStoredSignature
 * instead, where recoverMessage stores the signature that verifyStoredSignature later checks.
 * Errors surface as KeyException codes 1 to 5.
 */
package apdu;

import com.google.android.gms.iid.zzae;
import com.solravex.tesalocklibrary.LockCredentials;

import java.lang.reflect.Field;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.SignerWithRecovery;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ISO9796d2Signer;
import org.bouncycastle.crypto.signers.RSADigestSigner;

public class SignerAdapter extends SignerBase {

    public byte algorithm;
    public Signer signer;
    public boolean initialized;
    public KeyHolder key;
    /**
     * True only for algorithm -47. Algorithm 9 builds the same kind of signer but goes through the
     * non-recoverable methods.
     */
    public boolean recoverable;
    /**
     * Written by recoverMessage and read by verifyStoredSignature; it stays null until
     * recoverMessage has run.
     */
    public byte[] signatureBuffer;

    public SignerAdapter(byte alg) {
        algorithm = alg;
        recoverable = false;
        
        switch (alg) {
            case -47:
                signer = new ISO9796d2Signer(new zzae<>(17), new SHA1Digest());
                recoverable = true;
                break;

            case 12:
                signer = new ISO9796d2Signer(new zzae<>(17), new RIPEMD160Digest());
                break;

            case 24:
                signer = new DSADigestSigner(new LockCredentials(8), new SHA256Digest());
                break;
                
            case 17:
                signer = new DSADigestSigner(new LockCredentials(8), new SHA1Digest());
                break;

            case 10:
                signer = new RSADigestSigner(new SHA1Digest());
                break;

            case 11:
                signer = new RSADigestSigner(new MD5Digest());
                break;

            case 13:
                signer = new RSADigestSigner(new RIPEMD160Digest());
                break;

            case 9:
                signer = new ISO9796d2Signer(new zzae<>(17), new SHA1Digest());
                break;

            default:
                // Any other algorithm byte raises code 3 and leaves signer unset.
                KeyException.throwIt((short) 3);

        }
    }

    @Override
    public byte getAlgorithm() {
        return algorithm;
    }

    @Override
    public void init(KeyHolder key, byte algorithm) throws KeyException {
        if (key == null) {
            KeyException.throwIt((short) 2);
        }

        // Completeness is checked before the class, so an incomplete key of the wrong class
        // reports code 2 rather than 1.
        if (!key.isComplete()) {
            KeyException.throwIt((short) 2);
        }

        if (!(key instanceof DsaParameterizedKey)) {
            KeyException.throwIt((short) 1);
        }

        // The mode parameter shadows the field: the signer is set up for signing only when mode is
        // 1, and for verifying otherwise.
        signer.init(algorithm == 1, ((DsaParameterizedKey) key).getParameters());

        this.key = key;
        // initialized stays true afterwards, so one init serves many sign or verify operations.
        this.initialized = true;
    }

    @Override
    public void update(byte[] buffer, short offset, short length) throws KeyException {
        if (!initialized) {
            KeyException.throwIt((short) 4);
        }
        signer.update(buffer, offset, length);
    }

    @Override
    public short generateSignature(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOff) throws KeyException {
        if (recoverable) {
            KeyException.throwIt((short) 5);
        }

        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        // These bytes are appended to anything already passed through update before the signature
        // is produced.
        signer.update(inBuff, inOffset, inLength);

        short result;
        try {
            byte[] signature = signer.generateSignature();
            ArrayUtil.arrayCopy(signature, (short) 0, sigBuff, sigOff, (short) signature.length);

            result = (short) signature.length;
        } catch (CryptoException ex) {
            KeyException.throwIt((short) 5);
            // The compiler does not treat throwIt as ending the path, so result still needs a
            // value here.
            result = (short) -1;
        } catch (DataLengthException ex) {
            KeyException.throwIt((short) 1);
            result = (short) -1;
        } finally {
            // Reset runs on success and failure alike, so the next message starts from an empty
            // state.
            signer.reset();
        }
        return result;
    }

    @Override
    public boolean verifySignature(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOffset, short sigLength) throws KeyException {
        if (recoverable) {
            KeyException.throwIt((short) 5);
        }

        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        signer.update(inBuff, inOffset, inLength);
        boolean result = false;
        // The signature is copied so the signer receives an array of exactly sigLength bytes.
        byte[] sign = new byte[sigLength];
        ArrayUtil.arrayCopy(sigBuff, sigOffset, sign, (short) 0, sigLength);

        result = signer.verifySignature(sign);

        signer.reset();

        return result;
    }

    @Override
    public short getSignatureSize() throws KeyException {
        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        if (!key.isComplete()) {
            KeyException.throwIt((short) 2);
        }

        switch (algorithm) {
            case -47:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                // These algorithms report one byte per eight key bits, for example 128 bytes for a
                // 1024-bit key.
                return (short) (key.getSize() >> 3);

            case 17:
            case 24:
                // For the DSA-based algorithms the size is 8 plus (2 times size) shifted right by
                // 3; with size 1024 that is 8 + 256 = 264.
                return (short) (8 + (2 * key.getSize() >> 3));

            default:
                return (short) 0;
        }

    }

    public short recoverMessage(byte[] buffer, short offset, short length) throws KeyException {
        if (!recoverable) {
            KeyException.throwIt((short) 5);
        }
        short result = -1;
        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        // The copy is kept in signatureBuffer so verifyStoredSignature can check it in a later
        // call.
        signatureBuffer = ByteArrays.allocate(length, (byte) 1);
        ArrayUtil.arrayCopy(buffer, offset, signatureBuffer, (short) 0, length);

        try {
            ((SignerWithRecovery) signer).updateWithRecoveredMessage(signatureBuffer);
            // The result is the number of message bytes recovered from the signature; any
            // exception here becomes code 1.
            result = (short) ((SignerWithRecovery) signer).getRecoveredMessage().length;

        } catch (Exception ex) {
            KeyException.throwIt((short) 1);
            result = -1;
        }

        return (result);
    }

    public boolean verifyStoredSignature(byte[] buffer, short offset, short length) throws KeyException {
        if (!recoverable) {
            KeyException.throwIt((short) 5);
        }

        if (signatureBuffer == null) {
            KeyException.throwIt((short) 5);
        }

        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        // Must follow recoverMessage on the same initialised signer, since signatureBuffer and the
        // recovered state come from that call.
        signer.update(buffer, offset, length);

        boolean result = signer.verifySignature(signatureBuffer);

        signer.reset();

        return result;
    }

    public short generateSignatureAndLength(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOff, short[] sigBuffLenBuf, short sigBuffLenBufOff) throws KeyException {
        if (!recoverable) {
            KeyException.throwIt((short) 5);
        }

        if (!initialized) {
            KeyException.throwIt((short) 4);
        }

        signer.update(inBuff, inOffset, inLength);

        short result;
        try {
            byte[] signature = signer.generateSignature();
            ArrayUtil.arrayCopy(signature, (short) 0, sigBuff, sigOff, (short) signature.length);

            result = (short) signature.length;

            short keySize = key.getSize();

            // The signer keeps the message length private; it is needed to work out how much of the message was embedded
            Field field = signer.getClass().getDeclaredField("messageLength");
            field.setAccessible(true);

            int messageLength = field.getInt(signer);

            // Computes a bit overhead of 4 + (20 + messageLength) * 8 + 16 - keySize. When
            // positive, it is rounded up to bytes and subtracted. Example: messageLength 120 with
            // keySize 1024 gives 116 bits, so 15 bytes are removed and 105 is stored;
            // messageLength 100 gives -44, so 100 is kept.
            int sigOverHead = 4 + (20 + messageLength) * 8 + 16 - keySize;
            if (sigOverHead > 0) {
                messageLength -= ((sigOverHead + 7) / 8);
            }

            sigBuffLenBuf[sigBuffLenBufOff] = (short) (messageLength);

        } catch (CryptoException ex) {
            KeyException.throwIt((short) 5);
            result = (short) -1;
        } catch (DataLengthException ex) {
            KeyException.throwIt((short) 1);
            result = (short) -1;
        } catch (Exception ex) {
            // Any other failure, including the reflective lookup of messageLength, becomes code 5.
            KeyException.throwIt((short) 5);
            result = (short) -1;
        } finally {
            signer.reset();
        }

        return result;
    }

    public void setInitialDigest(byte[] buffer, short offset, short length, byte[] lengthBuffer, short lengthOffset, short lengthLength) throws KeyException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public short signPreComputedHash(byte[] hashBuff, short hashOffset, short hashLength, byte[] sigBuff, short sigOffset) throws KeyException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void initWithData(KeyHolder key, byte mode, byte[] buffer, short offset, short length) throws KeyException {
        // Initialising with extra data is not offered for any algorithm and always raises code 1.
        KeyException.throwIt((short) 1);
    }
    
    
}
