package ag.app.android.Integration.OneSignal;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Handler.OneSignal.OneSignalHandlerFactory;

import android.content.Context;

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

}
