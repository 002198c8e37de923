/*
 * Handles a tapped OneSignal push. The factory builds the app's handler for the notification, and
 * that handler runs only when the push arrived while the app was not in focus. Pushes that arrived
 * in focus were already run on receipt by OneSignalNotificationReceivedHandler.
 */
package ag.app.android.Integration.OneSignal;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Handler.Handler;
import ag.app.android.Handler.OneSignal.OneSignalHandlerFactory;

import android.content.Context;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class OneSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    public final AeroGuestApplication app;
    public final Context context;
    public final OneSignalHandlerFactory factory = new OneSignalHandlerFactory();

    public OneSignalNotificationOpenedHandler(AeroGuestApplication app) {
        // The application context, rather than an activity, is what each handler receives.
        this.context = app.getApplicationContext();
        this.app = app;
    }

    /**
     * The user tapped a push shown while the app was not in front: its handler opens the screen.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // A null handler means nothing is done. In-focus pushes are skipped here, so no push is
        // handled twice.
        Handler handler = factory.handler(result.notification, context, app);
        if (handler != null && !result.notification.isAppInFocus) handler.handleMessage();
    }
}
