package ag.app.android.Event;

/**
 * Location providers changed; activated tells whether GPS or network location is on.
 */
public class LocationStatusChangedMessage {
    private final boolean activated;

    public LocationStatusChangedMessage(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}
