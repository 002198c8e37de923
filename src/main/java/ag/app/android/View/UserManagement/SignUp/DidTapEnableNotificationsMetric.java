/*
 * A one-entry metric map that records a tap on enabling notifications with count 1. The stored
 * fragment is not read in this file.
 */
package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

public class DidTapEnableNotificationsMetric extends HashMap<String, Integer> {
    public final EnableNotificationsFragment fragment;

    public DidTapEnableNotificationsMetric(EnableNotificationsFragment fragment) {
        this.fragment = fragment;
        put("DidTapEnableNotifications", Integer.valueOf(1));
    }
}
