package ag.app.android.Handler.OneSignal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.Integration.OneSignal.OneSignalNotificationReceivedHandlerTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

public class SupportNotificationHandlerTest extends BackendTest {

    @Test
    public void aSupportReplyPushInTheAppShowsItsTextAndTheSupportBadge() throws Exception {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        View badge = home.getNavBar().getBinding().notificationDot;
        assertEquals(View.GONE, badge.getVisibility());
        OneSignal.receive(OneSignalNotificationReceivedHandlerTest.push("SupportMessageReply", "We refunded the minibar charge",
                new JSONObject().put("TicketID", "t-1").toString(), true));
        waitUntil(() -> shows(home.getWindow().getDecorView(), "We refunded the minibar charge"));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
