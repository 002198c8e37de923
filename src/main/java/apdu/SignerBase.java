package apdu;

/**
 * A signature algorithm: initialised with a key, then fed data and asked to sign or verify.
 */
public abstract class SignerBase {

    public abstract byte getAlgorithm();

    public abstract void init(KeyHolder key, byte mode) throws KeyException;

    public abstract void initWithData(KeyHolder key, byte mode, byte[] buffer, short offset, short length) throws KeyException;

    public abstract short getSignatureSize() throws KeyException;

    public abstract void update(byte[] buffer, short offset, short length) throws KeyException;

    public abstract short generateSignature(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOffset) throws KeyException;

    public abstract boolean verifySignature(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOffset, short sigLength) throws KeyException;
}
