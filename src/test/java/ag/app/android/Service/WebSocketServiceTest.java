package ag.app.android.Service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalNotificationReceivedHandlerTest;
import ag.app.android.Model.Snap.ClaimBookingRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragmentTest;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;
import backend.Backend;

public class WebSocketServiceTest extends BackendTest {

    final List<Object> received = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBookingReceived(BookingReceivedMessage message) {
        received.add(message);
    }

    /** Android hosts the bound service; Robolectric does once it knows it. */
    static WebSocketService hostSocket() {
        Application app = RuntimeEnvironment.getApplication();
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        Intent intent = new Intent(app, WebSocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        return service;
    }

    @Test
    public void theUserSocketAuthenticatesAtLoginAndDeliversAClaimedBooking() throws Exception {
        WebSocketService service = hostSocket();
        Activity home = signIn();
        waitUntil(() -> service.connected);
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component;
        User user = component.preferences().getCurrentUser();
        String bookingId = null;
        for (String text : Backend.records("bookings")) {
            JsonObject booking = JsonParser.parseString(text).getAsJsonObject();
            if (booking.getAsJsonArray("Guests") == null || booking.getAsJsonArray("Guests").size() == 0) {
                bookingId = booking.get("Id").getAsString();
            }
        }
        EventBus.getDefault().register(this);
        try {
            assertTrue(component.providesHotelApiProvider.get().claimBooking(new ClaimBookingRequest(user.getUserId(),
                    null, null, user.getPhoneNumber(), null, bookingId, null, null)).execute().isSuccessful());
            waitUntil(() -> !received.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aBookingSharedWithTheUserComesLiveIntoTheList() {
        ShareBookingFragmentTest.withBo();
        WebSocketService service = hostSocket();
        Activity home = signIn();
        waitUntil(() -> service.connected);
        BookingsFragment list = (BookingsFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil(() -> OneSignalNotificationReceivedHandlerTest.lists(list, "CPH-1001"));
        Backend.shareBooking("CPH-1003", COUNTRY_CODE + PHONE);
        waitUntil(() -> OneSignalNotificationReceivedHandlerTest.lists(list, "CPH-1003"));
    }
}
