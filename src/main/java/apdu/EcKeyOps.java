package apdu;

/**
 * EC domain parameters of a key: field (prime or reduction terms), coefficients a and b, base
 * point G, order r and cofactor k.
 */
public interface EcKeyOps {

    void setPrime(byte[] buffer, short offset, short length) throws KeyException;

    void setReductionDegree(short k) throws KeyException;

    void setReduction(short k1, short k2, short k3) throws KeyException;

    void setCoefA(byte[] buffer, short offset, short length) throws KeyException;

    void setCoefB(byte[] buffer, short offset, short length) throws KeyException;

    void setBasePoint(byte[] buffer, short offset, short length) throws KeyException;

    void setOrder(byte[] buffer, short offset, short length) throws KeyException;

    void setCofactor(short cofactor);

    short readPrime(byte[] buffer, short offset) throws KeyException;

    short readCoefA(byte[] buffer, short offset) throws KeyException;

    short readCoefB(byte[] buffer, short offset) throws KeyException;

    short readBasePoint(byte[] buffer, short offset) throws KeyException;

    short readOrder(byte[] buffer, short offset) throws KeyException;

    short getCofactor() throws KeyException;
}
