package apdu;

import java.math.BigInteger;

/**
 * A key component under the names the EC and DSA public keys use.
 */
public class BigNum extends KeyComponent {

    public void set(BigInteger value) {
        setValue(value);
    }

    public BigInteger toBigInteger() {
        return getValue();
    }

    public void setRange(byte[] buffer, short offset, short length) {
        setBytes(buffer, offset, length);
    }

    /** Copies the value into buffer at offset and returns its length. */
    public short readFrom(byte[] buffer, short offset) {
        return writeTo(buffer, offset);
    }

    public boolean isSet() {
        return isInitialized();
    }

    public void reset() {
        clear();
    }
}
