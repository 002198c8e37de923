package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

/**
 * Metric payload: DidTapRequestVerificationCodeCreateUser with a count of 1.
 */
public class DidTapRequestVerificationCodeMetric extends HashMap<String, Integer> {
    public final SignUpPresenter this$0;

    public DidTapRequestVerificationCodeMetric(SignUpPresenter signUpPresenter) {
        this.this$0 = signUpPresenter;
        put("DidTapRequestVerificationCodeCreateUser", Integer.valueOf(1));
    }
}
