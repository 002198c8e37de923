/* Stand-in for the OneSignal SDK's OSNotification (the SDK is not served): a received push and whether the app was in
   front when it came. */
package com.onesignal;

public class OSNotification {
    public boolean isAppInFocus;
    public OSNotificationPayload payload;
}
