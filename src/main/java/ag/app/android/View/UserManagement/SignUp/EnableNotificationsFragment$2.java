package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

/**
 * Metric payload for the skip tap: DidTapSkipNotifications with a count of 1.
 */
public class EnableNotificationsFragment$2 extends HashMap<String, Integer> {
    public final EnableNotificationsFragment this$0;

    public EnableNotificationsFragment$2(EnableNotificationsFragment enableNotificationsFragment) {
        this.this$0 = enableNotificationsFragment;
        put("DidTapSkipNotifications", Integer.valueOf(1));
    }
}
