package apdu;

/**
 * The public value y of a DSA public key.
 */
public interface DsaKeyOps {

    short fetchKey(byte[] buffer, short offset);

    void setKeyBytes(byte[] buffer, short offset, short length) throws KeyException;
}
