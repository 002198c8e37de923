/* Stand-in for the OneSignal SDK's OSPermissionState (the SDK is not served): whether notifications may be shown. */
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSPermissionState {
    boolean enabled;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("areNotificationsEnabled", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
