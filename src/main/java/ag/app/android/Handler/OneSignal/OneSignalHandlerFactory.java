/*
 * Turns a OneSignal notification into the matching Handler. handler() reads the notification's
 * additional data and parses its Content string as JSON into a map kept in the dictionary field.
 * It then switches on the Type string to build one handler, passing the map, focus state, body,
 * context and logger as each needs. Some cases record a received metric first. Unknown types
 * return null, so callers must check before calling handleMessage.
 */
package ag.app.android.Handler.OneSignal;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;

import android.content.Context;

import ag.app.android.Utils.SimpleSQLiteQuery;

import ag.app.android.Utils.HotelAreaNotificationHandler;
import com.google.android.gms.internal.firebase_auth_api.LoyaltyPointsReceivedHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSNotification;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class OneSignalHandlerFactory {
    @Inject
    public AGLogger logger;

    /**
     * Overwritten by each handler() call, so it reflects only the most recent notification.
     */
    public Map<String, Object> dictionary;
    public final Gson gson = new Gson();

    public OneSignalHandlerFactory() {
    }

    public Handler handler(OSNotification notification, Context context, AeroGuestApplication application) {
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent) application.component;
        // The logger is set from the component on every call. Until the first call the field stays
        // unset.
        logger = daggerIApplicationsComponent.providesLoggerProvider.get();

        JSONObject additionalData = notification.payload.additionalData;
        String dictionaryString = additionalData.optString("Content");
        // The TypeToken keeps the generic type, so Gson builds a HashMap<String, Object>. JSON
        // numbers become Double values in it.
        dictionary = gson.fromJson(dictionaryString, new TypeToken<HashMap<String, Object>>() {
        }.getType());

        // optString returns a non-null string even without a Type key, so the switch cannot throw
        // on it. Such notifications fall through to null.
        switch (additionalData.optString("Type")) {
            case "BookingReceived":
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("DidReceiveBookingReceivedMessage", 1);
                }});
                return new BookingReceivedNotificationHandler(dictionary, notification.isAppInFocus, notification.payload.body, context, logger);
            case "BookingShared":
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("DidReceiveBookingSharedMessage", 1);
                }});
                return new SimpleSQLiteQuery(dictionary, context);
            case "RequestReply":
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("DidReceiveRequestReplyMessage", 1);
                }});
                return new RequestNotificationHandler(dictionary, notification.isAppInFocus, notification.payload.body, context, logger);
            case "SupportMessageReply":
                // This case and the ones after it record no received metric here.
                return new SupportNotificationHandler(notification.isAppInFocus, dictionary, notification.payload.body);
            case "HotelArea":
                return new HotelAreaNotificationHandler(dictionary, notification.isAppInFocus, notification.payload.body, context);
            case "LoyaltyPointsReceived":
                return new LoyaltyPointsReceivedHandler(dictionary, notification.isAppInFocus, notification.payload.body, context, logger);
        }
        return null;
    }
}
