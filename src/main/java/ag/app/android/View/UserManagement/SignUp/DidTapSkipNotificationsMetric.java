/*
 * A one-entry metric map that records a tap on skipping notifications with count 1. The stored
 * fragment is not read in this file.
 */
package ag.app.android.View.UserManagement.SignUp;

import java.util.HashMap;

public class DidTapSkipNotificationsMetric extends HashMap<String, Integer> {
    public final EnableNotificationsFragment fragment;

    public DidTapSkipNotificationsMetric(EnableNotificationsFragment fragment) {
        this.fragment = fragment;
        put("DidTapSkipNotifications", Integer.valueOf(1));
    }
}
