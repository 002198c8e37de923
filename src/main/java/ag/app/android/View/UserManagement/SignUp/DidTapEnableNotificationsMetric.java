package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

/**
 * Metric payload for the enable tap: DidTapEnableNotifications with a count of 1.
 */
public class DidTapEnableNotificationsMetric extends HashMap<String, Integer> {
    public final EnableNotificationsFragment this$0;

    public DidTapEnableNotificationsMetric(EnableNotificationsFragment enableNotificationsFragment) {
        this.this$0 = enableNotificationsFragment;
        put("DidTapEnableNotifications", Integer.valueOf(1));
    }
}
