package apdu;

/**
 * Allocates zeroed byte arrays; the event says when the contents would be cleared and does not
 * change the array.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    public static byte[] allocate(short length, byte clearEvent) {
        return new byte[length];
    }
}
