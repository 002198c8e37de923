package ag.app.android.Event.Key.DormaKaba;

/**
 * Outcome of a DormaKaba unlock: access granted, or the error message.
 */
public class DormaKabaUnlockingStatusEvent {
    private final boolean accessGranted;
    private final String errorMessage;

    public DormaKabaUnlockingStatusEvent(boolean accessGranted, String errorMessage) {
        this.accessGranted = accessGranted;
        this.errorMessage = errorMessage;
    }

    public boolean isAccessGranted() {
        return accessGranted;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
