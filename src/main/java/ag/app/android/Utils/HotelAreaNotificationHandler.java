package ag.app.android.Utils;

import ag.app.android.Event.ShowHotelAreaEvent;
import ag.app.android.Handler.Handler;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The handler for a "HotelArea" push: in the foreground the body shows on the current screen;
 * otherwise the app opens.
 */
public class HotelAreaNotificationHandler implements Handler {
    public final Map<String, Object> dictionary;
    public final boolean isAppInFocus;
    public final String body;
    public final Context context;

    public HotelAreaNotificationHandler(Map<String, Object> dictionary, boolean isAppInFocus, String body, Context context) {
        this.dictionary = dictionary;
        this.isAppInFocus = isAppInFocus;
        this.body = body;
        this.context = context;
    }

    @Override
    public void handleMessage() {
        if (isAppInFocus) {
            EventBus.getDefault().post(new ShowHotelAreaEvent(body));
        } else {
            Intent intent = new Intent(context.getApplicationContext(), NavigationDrawerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
