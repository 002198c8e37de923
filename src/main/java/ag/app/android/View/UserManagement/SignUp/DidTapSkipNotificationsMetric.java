package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

/**
 * Metric payload for the skip tap: DidTapSkipNotifications with a count of 1.
 */
public class DidTapSkipNotificationsMetric extends HashMap<String, Integer> {
    public final EnableNotificationsFragment this$0;

    public DidTapSkipNotificationsMetric(EnableNotificationsFragment enableNotificationsFragment) {
        this.this$0 = enableNotificationsFragment;
        put("DidTapSkipNotifications", Integer.valueOf(1));
    }
}
