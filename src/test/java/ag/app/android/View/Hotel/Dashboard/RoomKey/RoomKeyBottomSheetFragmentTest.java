package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import backend.Backend;

public class RoomKeyBottomSheetFragmentTest extends BackendTest {

    /** The id the backend gave the booking with this PMS number. */
    static String bookingId(String pmsBookingNumber) {
        for (String record : Backend.records("bookings")) {
            com.google.gson.JsonObject b = com.google.gson.JsonParser.parseString(record).getAsJsonObject();
            if (pmsBookingNumber.equals(b.get("PMSBookingNumber").getAsString())) return b.get("Id").getAsString();
        }
        throw new AssertionError(pmsBookingNumber);
    }

    /**
     * Android hosts the app's bound services and hands their binders to the app; Robolectric does so
     * once it knows them (key chain, Salto, user websocket, hotels, shortcuts).
     */
    static void hostServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(
                ag.app.android.Service.Key.AssaAbloy.KeyChainService.class, ag.app.android.Service.Key.Salto.SaltoKeyService.class,
                ag.app.android.Service.WebSocketService.class, ag.app.android.Service.FetchHotelsService.class)) {
            android.app.Service service = Robolectric.buildService(type).create().get();
            Intent intent = new Intent(app, type);
            org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    intent.getComponent(), service.onBind(intent));
        }
    }

    /** Signs in, then taps the key action of the demo user's booking CPH-1001 as the booking list opens it. */
    public static HotelUniverseActivity openKey() {
        hostServices();
        Activity home = signIn();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component;
        waitUntil(() -> component.hotelDbProvider.get().getHotelKeySite("h-cph") != null);
        Intent intent = new Intent(home, HotelUniverseActivity.class).setAction("KeyAction")
                .putExtra("Action", "KeyAction").putExtra("bookingId", bookingId("CPH-1001"));
        return Robolectric.buildActivity(HotelUniverseActivity.class, intent).setup().get();
    }

    public static <T extends Fragment> T sheet(HotelUniverseActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Bluetooth and location on, location permission given (the phone as a guest has it at the door). */
    static void deviceReady() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static boolean recorded(String table, String... parts) {
        for (String record : Backend.records(table)) {
            boolean all = true;
            for (String part : parts) all &= record.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void seosKeyIsSetUpFromTheInvitationAndIssuedForTheRoom() {
        deviceReady();
        Backend.deskCheckIn("CPH-1001");
        sheet(openKey(), RoomKeyBottomSheetFragment.class);
        // the SDK stand-in took the invitation: the app reports the set-up endpoint, the server issues the room's credential
        waitUntil(() -> recorded("unlockSessions", "\"EventType\":\"SetupEndpoint\""));
        waitUntil(() -> recorded("endpoints", "\"Vendor\":\"AssaAbloy\"", "\"Setup\":true", "\"Room\":\"101\"", "\"Status\":\"ISSUED\""));
    }

    @Test
    public void guestKeyIsIssuedForTheCheckedInGuest() {
        Backend.lockProvider("h-cph", "GuestKeyCloud");
        Backend.deskCheckIn("CPH-1001");
        RoomKeyBottomSheetFragment sheet = sheet(openKey(), RoomKeyBottomSheetFragment.class);
        waitUntil(() -> recorded("endpoints", "\"Vendor\":\"GuestKeyCloud\"", "\"Room\":\"101\"", "\"Status\":\"ISSUED\""));
        assertEquals(android.view.View.VISIBLE, ((android.view.View) sheet.keyLayoutBinding.rootView).getVisibility());
    }

    @Test
    public void aGuestWhoIsNotCheckedInGetsNoKey() {
        RoomKeyBottomSheetFragment sheet = sheet(openKey(), RoomKeyBottomSheetFragment.class);
        waitUntil(() -> "Key not found".contentEquals(sheet.binding.mainLayoutImageText.getText()));
        assertTrue(Backend.records("endpoints").isEmpty());
    }
}
