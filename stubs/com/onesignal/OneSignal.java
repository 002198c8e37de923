/* Stand-in for the OneSignal SDK's OneSignal (the SDK is not served): hands the app this device's push player id and
   keeps the notification handlers the app sets at start. No push service is contacted, so the device has no
   registration id; a push reaches the app only through receive()/open(), which do what the SDK does when a push
   comes and when the user taps it (the tests' way in, as the push service's). */
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class OneSignal {
    private static String playerId;

    private OneSignal() {
    }

    /** The handler hears the player id (made once per process) and the registration id, on the main thread. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String id;
        synchronized (OneSignal.class) {
            if (playerId == null) playerId = UUID.randomUUID().toString();
            id = playerId;
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(id, null));
    }

    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** A push came: the app's received handler hears it, on the main thread. */
    public static void receive(OSNotification notification) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (receivedHandler != null) receivedHandler.notificationReceived(notification);
        });
    }

    /** The user tapped the push: the app's opened handler hears it, on the main thread. */
    public static void open(OSNotification notification) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openedHandler != null) openedHandler.notificationOpened(result);
        });
    }

    public static final class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }
}
