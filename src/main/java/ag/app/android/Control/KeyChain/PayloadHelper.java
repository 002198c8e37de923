package ag.app.android.Control.KeyChain;

/**
 * Reads fields out of a reader's status payload, seen as a string of hex digits.
 */
public class PayloadHelper {

    /**
     * The hex digits from index start, at most length of them; "" when start lies past the end.
     * For example the payload {0x01, 0x1A} read from 2 for 2 gives "1A".
     */
    public static String partialResult(byte[] payload, int start, int length) {
        StringBuilder hex = new StringBuilder();
        for (byte b : payload) {
            hex.append(String.format("%02X", b));
        }
        if (start < 0 || start >= hex.length()) {
            return "";
        }
        return hex.substring(start, Math.min(start + length, hex.length()));
    }

    /**
     * Why a reader that was reached did not unlock, as the code the reader reported.
     */
    public static final class DetailedDidNotUnlockReason {
        public static final DetailedDidNotUnlockReason NotApplicable = new DetailedDidNotUnlockReason(-1);

        private final int code;

        private DetailedDidNotUnlockReason(int code) {
            this.code = code;
        }

        public static DetailedDidNotUnlockReason fromInt(int code) {
            return new DetailedDidNotUnlockReason(code);
        }

        @Override
        public String toString() {
            return code < 0 ? "NotApplicable" : "reader code 0x" + Integer.toHexString(code).toUpperCase();
        }
    }
}
