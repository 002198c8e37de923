/*
 * A one-entry metric map that records a tap requesting a verification code during user creation,
 * with count 1. The stored presenter is not read here.
 */
package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

public class DidTapRequestVerificationCodeMetric extends HashMap<String, Integer> {
    public final SignUpPresenter presenter;

    public DidTapRequestVerificationCodeMetric(SignUpPresenter presenter) {
        this.presenter = presenter;
        put("DidTapRequestVerificationCodeCreateUser", Integer.valueOf(1));
    }
}
