/* Stand-in for the OneSignal SDK's OSNotificationOpenResult (the SDK is not served): the push the user tapped. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
