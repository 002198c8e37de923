package ag.app.android.Event;

/**
 * Result of joining the hotel Wi-Fi: true when connected.
 */
public class WifiConnectionMessage {
    private final boolean connected;

    public WifiConnectionMessage(boolean connected) {
        this.connected = connected;
    }
}
