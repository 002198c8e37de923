package ag.app.android.Event;

/**
 * Asks the map screen host to switch to the named display, e.g. "List".
 */
public class ChangeDisplayMessage {
    private final String display;

    public ChangeDisplayMessage(String display) {
        this.display = display;
    }
}
