package ag.app.android.Event;

/**
 * The backend asked the user to wait cooldownTime seconds before trying again.
 */
public class CooldownMessage {
    public final int cooldownTime;

    public CooldownMessage(int cooldownTime) {
        this.cooldownTime = cooldownTime;
    }
}
