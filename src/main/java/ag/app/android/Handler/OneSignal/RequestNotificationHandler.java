/*
 * Acts on a reply-to-request push notification. If the app is in focus, it posts a snackbar
 * message prefixed with the hotel name. Otherwise it opens the hotel activity with a
 * MessagingAction for the request and booking, and records a tap metric.
 */
package ag.app.android.Handler.OneSignal;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Model.Layout.CustomSnackbarMessage;
import ag.app.android.R;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RequestNotificationHandler implements Handler {
    public final boolean isAppInFocus;
    public final AGLogger logger;
    public final Context context;
    public final Map<String, Object> dictionary;
    public final String body;

    public RequestNotificationHandler(Map<String, Object> dictionary, boolean isAppInFocus, String body,
                                      Context context, AGLogger logger) {
        this.isAppInFocus = isAppInFocus;
        this.context = context;
        this.dictionary = dictionary;
        this.body = body;
        this.logger = logger;
    }

    @Override
    public void handleMessage() {
        if(isAppInFocus) {
            // HotelName must be present in the dictionary. For example, HotelName "Hotel A" and
            // body "Done" give the text "Hotel A: Done".
            EventBus.getDefault().post(new CustomSnackbarMessage(dictionary.get("HotelName").toString() + ": " + body, R.drawable.ic_request_icon, R.color.AG_SnackBlue, R.color.AG_White));
        } else {
            Intent intent = new Intent(context.getApplicationContext(), HotelUniverseActivity.class);
            intent.putExtra("Action", "MessagingAction");
            // Id and BookingId must both be present, or toString throws. Gson-parsed numbers
            // arrive as Double, so an Id of 7 is sent as "7.0".
            intent.putExtra("RequestsId", dictionary.get("Id").toString());
            intent.putExtra("bookingId", dictionary.get("BookingId").toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapRequestReplyPushNotification", 1);
            }});
        }

    }
}
