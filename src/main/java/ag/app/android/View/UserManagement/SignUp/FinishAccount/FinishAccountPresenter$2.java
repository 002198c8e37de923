package ag.app.android.View.UserManagement.SignUp.FinishAccount;

/**
 * Fetch callback for the latest terms and conditions; the flag says whether the fetched terms are
 * shown.
 */
public class FinishAccountPresenter$2 extends TermsCallback {

    public FinishAccountPresenter$2(FinishAccountPresenter presenter, boolean showTermsAndConditions) {
        super(presenter, showTermsAndConditions);
    }
}
