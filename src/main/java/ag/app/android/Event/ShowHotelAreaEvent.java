package ag.app.android.Event;

/**
 * Asks the screen to show message about a hotel area.
 */
public class ShowHotelAreaEvent {
    public final String message;

    public ShowHotelAreaEvent(String message) {
        this.message = message;
    }
}
