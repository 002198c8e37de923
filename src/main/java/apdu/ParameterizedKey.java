package apdu;

/**
 * DSA domain parameters of a key: prime p, subgroup order q and generator g, read from and written
 * to byte buffers.
 */
public interface ParameterizedKey extends DsaParameterizedKey {

    void readPrime(byte[] buffer, short offset, short length) throws KeyException;

    void readSubgroupOrder(byte[] buffer, short offset, short length) throws KeyException;

    void readGenerator(byte[] buffer, short offset, short length) throws KeyException;

    short writePrime(byte[] buffer, short offset);

    short writeSubgroupOrder(byte[] buffer, short offset);

    short writeGenerator(byte[] buffer, short offset);
}
