package ag.app.android.Integration.OneSignal;

import static ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest.withBo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Stream;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import backend.Backend;

public class OneSignalNotificationReceivedHandlerTest extends BackendTest {

    public static OSNotification push(String type, String body, String content, boolean inFocus) throws Exception {
        OSNotification push = new OSNotification();
        push.isAppInFocus = inFocus;
        push.payload = new OSNotificationPayload();
        push.payload.body = body;
        push.payload.additionalData = new JSONObject().put("Type", type).put("Content", content);
        return push;
    }

    public static boolean lists(BookingsFragment list, String pmsBookingNumber) {
        return list.adapter != null && Stream.concat(list.adapter.activeBookings.stream(), list.adapter.bookingsList.stream())
                .anyMatch(b -> pmsBookingNumber.equals(b.getPMSBookingNumber()));
    }

    @Test
    public void aBookingSharedPushInTheAppBringsTheStayIntoTheList() throws Exception {
        withBo();
        Activity home = signIn();
        BookingsFragment list = (BookingsFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> lists(list, "CPH-1001"));
        assertFalse(lists(list, "CPH-1003"));
        Backend.shareBooking("CPH-1003", COUNTRY_CODE + PHONE);
        OneSignal.receive(push("BookingShared", "Bo shared a stay with you", "{}", true));
        waitUntil(() -> lists(list, "CPH-1003"));
    }

    @Test
    public void aBookingPushOutsideTheAppWaitsForTheTapThenOpensTheStay() throws Exception {
        signIn();
        String bookingId = null;
        for (String text : Backend.records("bookings")) {
            JsonObject b = JsonParser.parseString(text).getAsJsonObject();
            if ("CPH-1001".equals(b.get("PMSBookingNumber").getAsString())) bookingId = b.get("Id").getAsString();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        OSNotification push = push("BookingReceived", "Your stay is ready", "{\"BookingId\":\"" + bookingId + "\"}", false);
        OneSignal.receive(push);
        waitUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
        OneSignal.open(push);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HotelUniverseActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(bookingId, started[0].getStringExtra("bookingId"));
    }

    @Test
    public void aBookingReceivedPushInTheAppShowsItsText() throws Exception {
        Activity home = signIn();
        waitUntil(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BookingsFragment);
        OneSignal.receive(push("BookingReceived", "Your stay at AG Harbour Hotel is ready", "{}", true));
        waitUntil(() -> shows(home.getWindow().getDecorView(), "Your stay at AG Harbour Hotel is ready"));
    }
}
