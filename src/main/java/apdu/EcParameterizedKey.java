package apdu;

/**
 * The private value s of an EC private key.
 */
public interface EcParameterizedKey extends KeyParameters {

    void readPrivateValue(byte[] buffer, short offset, short length) throws KeyException;

    short writePrivateValue(byte[] buffer, short offset) throws KeyException;
}
