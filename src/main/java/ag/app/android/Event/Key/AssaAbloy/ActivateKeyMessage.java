package ag.app.android.Event.Key.AssaAbloy;

/**
 * Asks to activate the mobile key with this label and description.
 */
public class ActivateKeyMessage {
    private final String label;
    private final String description;

    public ActivateKeyMessage(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
