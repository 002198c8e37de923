package ag.app.android.Handler.OneSignal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Integration.OneSignal.OneSignalNotificationReceivedHandlerTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Request.CreateRequestMessage;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.View.Components.MessageIcon;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Requests.MessagingSheetFragment;
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment;
import backend.Backend;

public class RequestNotificationHandlerTest extends BackendTest {

    @Test
    public void aTappedHotelReplyPushOpensTheStayOnThatRequestWithTheReply() throws Exception {
        Activity home = signIn();
        JsonObject booking = Backend.records("bookings").stream().map(b -> JsonParser.parseString(b).getAsJsonObject())
                .filter(b -> "CPH-1001".equals(b.get("PMSBookingNumber").getAsString())).findFirst().get();
        String bookingId = booking.get("Id").getAsString();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component;
        User user = component.preferences().getCurrentUser();
        Request request = component.providesRequestApiProvider.get().createRequestMessage(new CreateRequestMessage(
                booking.getAsJsonArray("Guests").get(0).getAsJsonObject().get("Id").getAsString(), user.getUserId(),
                booking.get("HotelId").getAsString(), bookingId, null, "Anna", "Demo", null, null, null, "CPH-1001",
                "Towels", "Two more towels, please")).execute().body();
        Backend.hotelReply(request.getId(), "On their way");
        // The stay's card counts the unread request.
        MessageIcon requests = LockerActivityTest.openHotelUniverse(home, null).binding.reservationLayout.binding.messageIcon;
        waitUntil(() -> shows(requests, "1"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        OneSignal.open(OneSignalNotificationReceivedHandlerTest.push("RequestReply", "On their way", new JSONObject()
                .put("Id", request.getId()).put("BookingId", bookingId).put("HotelName", "AG Harbour Hotel").toString(), false));
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        HotelUniverseActivity stay = Robolectric.buildActivity(HotelUniverseActivity.class, started[0]).setup().get();
        waitUntil(() -> stay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessagingSheetFragment)
                .map(f -> f.getChildFragmentManager().findFragmentById(R.id.fragment_container)).anyMatch(RequestNotificationHandlerTest::showsReply));
    }

    static boolean showsReply(Fragment f) {
        return f instanceof SpecificRequestFragment && ((SpecificRequestFragment) f).adapter != null
                && ((SpecificRequestFragment) f).adapter.messages.stream().anyMatch(m -> "On their way".equals(m.getMessage()));
    }
}
