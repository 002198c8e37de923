package apdu;

/**
 * A key agreement: set a private key, then derive the shared secret with a peer's public value.
 */
public abstract class AgreementBase {

    public abstract byte getType();

    public abstract void setKey(KeyParameters key) throws KeyException;

    public abstract short calculateAgreement(byte[] publicData, short publicOffset, short publicLength, byte[] secret, short secretOffset) throws KeyException;
}
