package ag.app.android.View.Profile.Email;

/**
 * Result of adding the typed address; isPrimary asks for it to become the primary one.
 */
public class EmailPresenterAddCallback extends EmailPresenter$3 {

    public EmailPresenterAddCallback(EmailPresenter presenter, String email, boolean isPrimary) {
        super(presenter, email, isPrimary);
    }
}
