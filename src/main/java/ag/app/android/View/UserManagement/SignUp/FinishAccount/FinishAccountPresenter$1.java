package ag.app.android.View.UserManagement.SignUp.FinishAccount;

/**
 * Fetch callback for the latest privacy policy; the flag says whether the fetched policy is shown.
 */
public class FinishAccountPresenter$1 extends PrivacyPolicyCallback {

    public FinishAccountPresenter$1(FinishAccountPresenter presenter, boolean showPrivacyPolicy) {
        super(presenter, showPrivacyPolicy);
    }
}
