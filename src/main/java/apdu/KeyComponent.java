package apdu;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.util.BigIntegers;

/**
 * One component of a key (a prime, a generator, a private value), held as unsigned big-endian
 * bytes; uninitialized until a value is set.
 */
public class KeyComponent {

    private byte[] data;

    public void setValue(BigInteger value) {
        data = BigIntegers.asUnsignedByteArray(value);
    }

    public BigInteger getValue() {
        if (data == null) {
            KeyException.throwIt((short) 2);
        }
        return new BigInteger(1, data);
    }

    public void setBytes(byte[] buffer, short offset, short length) {
        data = Arrays.copyOfRange(buffer, offset, offset + length);
    }

    public void setBytes(byte[] bytes) {
        data = bytes.clone();
    }

    /** Copies the value into buffer at offset and returns its length. */
    public short writeTo(byte[] buffer, short offset) {
        if (data == null) {
            KeyException.throwIt((short) 2);
        }
        System.arraycopy(data, 0, buffer, offset, data.length);
        return (short) data.length;
    }

    public byte[] getBytes(byte clearEvent) {
        if (data == null) {
            KeyException.throwIt((short) 2);
        }
        return data.clone();
    }

    public boolean isInitialized() {
        return data != null;
    }

    public void clear() {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
        data = null;
    }
}
