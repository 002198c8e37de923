package ag.app.android.Event;

/**
 * A Snap check-in message that came over the websocket.
 */
public class SnapCheckInWebSocketReceived {
    private final String message;

    public SnapCheckInWebSocketReceived(String message) {
        this.message = message;
    }
}
