package ag.app.android.Event.Key.AssaAbloy;

/**
 * Progress of the credential issuing in percent: 75 while issuing, 100 when issued.
 */
public class CredentialStatusUpdated {
    private final int progress;

    public CredentialStatusUpdated(int progress) {
        this.progress = progress;
    }
}
