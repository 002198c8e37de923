package ag.app.android.View.UserManagement.SignUp.FinishAccount;

/**
 * Result of asking for a new SMS code from the code screen.
 */
public class FinishAccountPresenter$5 extends ConfirmationCodeSentCallback {

    public FinishAccountPresenter$5(FinishAccountPresenter presenter) {
        super(presenter);
    }
}
