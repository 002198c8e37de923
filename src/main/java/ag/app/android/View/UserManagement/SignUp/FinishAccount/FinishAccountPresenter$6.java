package ag.app.android.View.UserManagement.SignUp.FinishAccount;

/**
 * Result of confirming the phone number with the SMS code the user typed.
 */
public class FinishAccountPresenter$6 extends ConfirmationCheckCallback {

    public FinishAccountPresenter$6(FinishAccountPresenter presenter) {
        super(presenter);
    }
}
