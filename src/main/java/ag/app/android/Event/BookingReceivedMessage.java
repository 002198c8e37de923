package ag.app.android.Event;

/**
 * A booking was received for the user; the bookings list reloads.
 */
public class BookingReceivedMessage {
}
