package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

/**
 * Metric payload: DidTapRequestVerificationCodeCreateUser with a count of 1.
 */
public class SignUpPresenter$3 extends HashMap<String, Integer> {
    public final SignUpPresenter this$0;

    public SignUpPresenter$3(SignUpPresenter signUpPresenter) {
        this.this$0 = signUpPresenter;
        put("DidTapRequestVerificationCodeCreateUser", Integer.valueOf(1));
    }
}
