package ag.app.android.Event;

/**
 * Bluetooth was switched on (true) or off (false).
 */
public class BluetoothActivationMessage {
    private final boolean activated;

    public BluetoothActivationMessage(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivated() {
        return activated;
    }
}
