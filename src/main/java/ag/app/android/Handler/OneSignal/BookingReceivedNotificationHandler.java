/*
 * Acts on a booking-received push notification. If the app is in focus, it posts the notification
 * body on the default EventBus. Otherwise it opens the hotel activity for the booking and records
 * a tap metric.
 */
package ag.app.android.Handler.OneSignal;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Event.OneSignalBookingReceivedMessage;
import ag.app.android.Handler.Handler;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookingReceivedNotificationHandler implements Handler {
    public final boolean isAppInFocus;
    public final AGLogger logger;
    public final Context context;
    public final Map<String, Object> dictionary;
    public final String body;

    public BookingReceivedNotificationHandler(Map<String, Object> dictionary, boolean isAppInFocus, String body,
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
            EventBus.getDefault().post(new OneSignalBookingReceivedMessage(body, null));
        } else {
            // The application context is used and FLAG_ACTIVITY_NEW_TASK is set, because Android
            // requires that flag when starting an activity from a non-activity context.
            Intent intent = new Intent(context.getApplicationContext(), HotelUniverseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // BookingId must be in the dictionary, or toString throws. Numbers that Gson parses
            // into Object arrive as Double, so an id of 42 is passed as "42.0".
            intent.putExtra("bookingId", dictionary.get("BookingId").toString());
            context.startActivity(intent);
            logger.withMetricI(new HashMap<String, Integer>() {{
                put("DidTapBookingReceivedPushNotification", 1);
            }});
        }

    }
}
