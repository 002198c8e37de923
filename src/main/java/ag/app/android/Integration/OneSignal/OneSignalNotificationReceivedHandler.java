package ag.app.android.Integration.OneSignal;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Handler.Handler;
import ag.app.android.Handler.OneSignal.OneSignalHandlerFactory;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Holds the application, its application context and a handler factory. The application context
 * stays valid while activities come and go.
 */
public class OneSignalNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    public final OneSignalHandlerFactory factory = new OneSignalHandlerFactory();
    public final AeroGuestApplication app;
    public final Context context;

    /**
     * Notification received handler
     **/
    public OneSignalNotificationReceivedHandler(AeroGuestApplication app) {
        this.context = app.getApplicationContext();
        this.app = app;
    }

    /**
     * A push that came while the app is in front is handled in the app; others wait for the tap.
     */
    @Override
    public void notificationReceived(OSNotification notification) {
        Handler handler = factory.handler(notification, context, app);
        if (handler != null && notification.isAppInFocus) handler.handleMessage();
    }
}
