/* Stand-in for the OneSignal SDK's OneSignal (the SDK is not served): hands the app this device's push player id. No
   push service is contacted, so the device has no registration id. */
package com.onesignal;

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

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationReceivedHandler {
    }

    public interface NotificationOpenedHandler {
    }
}
