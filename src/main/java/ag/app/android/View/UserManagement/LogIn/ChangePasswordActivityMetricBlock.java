package ag.app.android.View.UserManagement.LogIn;

import java.util.HashMap;

/**
 * One-entry metric counting a confirmed new password.
 */
public class ChangePasswordActivityMetricBlock extends HashMap<String, Integer> {

    private final ChangePasswordActivity owner;

    public ChangePasswordActivityMetricBlock(final ChangePasswordActivity owner) {
        this.owner = owner;
        put("DidTapChangePassword", 1);
    }
}
