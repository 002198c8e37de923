package ag.app.android.View.Profile.Email;

/**
 * Result of sending the confirmation mail for the shown address again.
 */
public class ResendConfirmationMailCallback extends EmailPresenter$2 {

    public ResendConfirmationMailCallback(EmailPresenter presenter) {
        super(presenter);
    }
}
