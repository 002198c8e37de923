package ag.app.android.View.Profile.Email;

/**
 * Result of making an address primary; showMessage adds the saved message.
 */
public class EmailPresenterPrimaryCallback extends EmailPresenter$4 {

    public EmailPresenterPrimaryCallback(EmailPresenter presenter, String emailId, boolean showMessage) {
        super(presenter, emailId, showMessage);
    }
}
