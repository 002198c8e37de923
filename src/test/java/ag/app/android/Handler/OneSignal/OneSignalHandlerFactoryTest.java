package ag.app.android.Handler.OneSignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Loyalty.LoyaltyListFragment;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

public class OneSignalHandlerFactoryTest extends BackendTest {

    static OSNotification loyaltyPush(boolean inFocus) throws Exception {
        OSNotification push = new OSNotification();
        push.isAppInFocus = inFocus;
        push.payload = new OSNotificationPayload();
        push.payload.body = "You earned 120 Harbour Points";
        push.payload.additionalData = new JSONObject().put("Type", "LoyaltyPointsReceived")
                .put("Content", "{\"ProgramId\":\"p-harbour\"}");
        return push;
    }

    @Test
    public void loyaltyPointsPushOpensTheRewardsTabOnTheProgramme() throws Exception {
        Activity home = signIn();
        AeroGuestApplication app = (AeroGuestApplication) home.getApplication();
        new OneSignalHandlerFactory().handler(loyaltyPush(false), app, app).handleMessage();
        Intent started = shadowOf(app).getNextStartedActivity();
        NavigationDrawerActivity opened = Robolectric.buildActivity(NavigationDrawerActivity.class, started).setup().get();
        Fragment tab = opened.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(tab), tab instanceof LoyaltyListFragment);
        assertEquals("p-harbour", tab.getArguments().getString("ProgramId"));
    }

    @Test
    public void loyaltyPointsPushInTheForegroundOpensNothing() throws Exception {
        Activity home = signIn();
        AeroGuestApplication app = (AeroGuestApplication) home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        new OneSignalHandlerFactory().handler(loyaltyPush(true), app, app).handleMessage();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
