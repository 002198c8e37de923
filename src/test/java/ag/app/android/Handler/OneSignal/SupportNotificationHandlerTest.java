package ag.app.android.Handler.OneSignal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

public class SupportNotificationHandlerTest extends BackendTest {

    static OSNotification push(String type, String body, JSONObject content, boolean inFocus) throws Exception {
        OSNotification push = new OSNotification();
        push.isAppInFocus = inFocus;
        push.payload = new OSNotificationPayload();
        push.payload.body = body;
        push.payload.additionalData = new JSONObject().put("Type", type).put("Content", content.toString());
        return push;
    }

    @Test
    public void aSupportReplyPushInTheAppShowsItsTextAndTheSupportBadge() throws Exception {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        View badge = home.getNavBar().getBinding().notificationDot;
        assertEquals(View.GONE, badge.getVisibility());
        OneSignal.receive(push("SupportMessageReply", "We refunded the minibar charge", new JSONObject().put("TicketID", "t-1"), true));
        waitUntil(() -> shows(home.getWindow().getDecorView(), "We refunded the minibar charge"));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
