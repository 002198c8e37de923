package apdu;

/**
 * A key or crypto operation refused, with the reason code the callers pass (1 illegal value,
 * 2 uninitialized key, 3 no such algorithm, 4 invalid init, 5 illegal use).
 */
public class KeyException extends RuntimeException {

    private final short reason;

    public KeyException(short reason) {
        super("Key error, reason " + reason);
        this.reason = reason;
    }

    public short getReason() {
        return reason;
    }

    public static void throwIt(short reason) {
        throw new KeyException(reason);
    }

    /** Same as throwIt; used where the failure comes from the Bouncy Castle parameters. */
    public static void throwBCException(short reason) {
        throw new KeyException(reason);
    }
}
