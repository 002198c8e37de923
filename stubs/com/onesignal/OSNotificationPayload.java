/* Stand-in for the OneSignal SDK's OSNotificationPayload (the SDK is not served): a push's text and its extra data. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String body;
    public JSONObject additionalData;
}
