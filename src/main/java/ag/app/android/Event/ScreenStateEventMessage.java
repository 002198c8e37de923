package ag.app.android.Event;

/**
 * The screen was switched on (true) or off (false).
 */
public class ScreenStateEventMessage {
    private final boolean switchedOn;

    public ScreenStateEventMessage(boolean switchedOn) {
        this.switchedOn = switchedOn;
    }

    public boolean isSwitchedOn() {
        return switchedOn;
    }
}
