package ag.app.android.View.UserManagement.SignUp.FinishAccount;

/**
 * First step of the sign-up chain: the phone number's validation result.
 */
public class FinishAccountPresenterCallback extends PhoneValidationCallback {

    public FinishAccountPresenterCallback(FinishAccountPresenter presenter) {
        super(presenter);
    }
}
