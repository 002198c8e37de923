package ag.app.android.View.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.Service.WebSocketService;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Requests.SendRequestFragment.SendRequestFragment;
import ag.app.android.View.Requests.SpecificRequest.SpecificRequestFragment;
import backend.Backend;

public class MessagingSheetFragmentTest extends BackendTest {

    /** Lets Robolectric host the user websocket that the app binds at login. */
    static void hostWebSocket() {
        Application app = RuntimeEnvironment.getApplication();
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        Intent intent = new Intent(app, WebSocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    /** The messaging sheet that the stay's message icon opens. */
    static MessagingSheetFragment openMessaging(HotelUniverseActivity universe) {
        universe.binding.reservationLayout.binding.messageIcon.performClick();
        MessagingSheetFragment[] sheet = new MessagingSheetFragment[1];
        waitUntil(() -> (sheet[0] = (MessagingSheetFragment) universe.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessagingSheetFragment).findFirst().orElse(null)) != null && sheet[0].getView() != null);
        return sheet[0];
    }

    static <T extends Fragment> T child(MessagingSheetFragment sheet, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> type.isInstance(found[0] = sheet.getChildFragmentManager().findFragmentById(R.id.fragment_container))
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    /** The sheet's new-request button, tapped: the form it opens. */
    static SendRequestFragment newRequest(MessagingSheetFragment sheet) {
        View send = ((NavBar) sheet.binding.navbar).getBinding().rightActionIcon;
        waitUntil(() -> send.isShown());
        send.performClick();
        return child(sheet, SendRequestFragment.class);
    }

    static JsonObject backendRequest(String text) {
        String[] found = new String[1];
        waitUntil(() -> (found[0] = Backend.records("requests").stream().filter(r -> r.contains(text)).findFirst().orElse(null)) != null);
        return JsonParser.parseString(found[0]).getAsJsonObject();
    }

    @Test
    public void sendsARequestAndShowsTheHotelsReplyAsSeen() {
        hostWebSocket();
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        MessagingSheetFragment sheet = openMessaging(universe);
        SendRequestFragment form = newRequest(sheet);
        ((EditText) form.binding.g).setText("Towels");
        ((EditText) form.binding.b).setText("Two more towels for room 412, please");
        ((View) form.binding.f).performClick();
        JsonObject request = backendRequest("Two more towels for room 412, please");
        assertEquals("Towels", request.get("Subject").getAsString());

        SpecificRequestFragment thread = child(sheet, SpecificRequestFragment.class);
        waitUntil(() -> thread.adapter != null && thread.adapter.messages.size() == 1);
        Backend.hotelReply(request.get("Id").getAsString(), "On their way");
        waitUntil(() -> thread.adapter.messages.size() == 2 && "On their way".equals(thread.adapter.messages.get(1).getMessage()));
        waitUntil(() -> backendRequest("On their way").get("Seen").getAsBoolean());
    }

    @Test
    public void aMessageOfOnlySpacesIsNotSent() {
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(signIn(), null);
        MessagingSheetFragment sheet = openMessaging(universe);
        SendRequestFragment form = newRequest(sheet);
        ((EditText) form.binding.g).setText("Towels");
        ((EditText) form.binding.b).setText("   ");
        assertFalse(((View) form.binding.f).isEnabled());
    }
}
