package ag.app.android.Event;

/**
 * A push told that a booking arrived; message is the push body.
 */
public class OneSignalBookingReceivedMessage {
    private final String message;
    private final String bookingId;

    public OneSignalBookingReceivedMessage(String message, String bookingId) {
        this.message = message;
        this.bookingId = bookingId;
    }

    public String getMessage() {
        return message;
    }
}
