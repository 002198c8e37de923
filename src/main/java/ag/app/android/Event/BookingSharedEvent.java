package ag.app.android.Event;

/**
 * A booking was shared with the user.
 */
public class BookingSharedEvent {
}
