package ag.app.android.Event.Key.AssaAbloy;

/**
 * A mobile key was issued; description comes from the Seos message.
 */
public class KeyIssuedMessage {
    private final String description;

    public KeyIssuedMessage(String description) {
        this.description = description;
    }
}
