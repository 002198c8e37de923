package apdu;

/**
 * Byte array copy with short offsets; returns the offset after the copied bytes in the destination.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static short arrayCopy(byte[] src, short srcOff, byte[] dest, short destOff, short length) {
        System.arraycopy(src, srcOff, dest, destOff, length);
        return (short) (destOff + length);
    }
}
