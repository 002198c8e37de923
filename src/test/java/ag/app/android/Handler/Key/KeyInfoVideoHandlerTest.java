package ag.app.android.Handler.Key;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragmentTest;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import backend.Backend;

public class KeyInfoVideoHandlerTest extends BackendTest {

    @After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    /** The front desk checks the guest in and the socket sends the hotel's key video: the key screen offers it, the guest plays it. */
    @Test
    public void theKeyVideoTheSocketSendsAtCheckInPlays() {
        // the phone at the door: Bluetooth and location on, location permission given, the Seos key's credential server
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("mobilekeys.tsm.url", Backend.url() + "tsm");
        Backend.deskCheckIn("CPH-1001");
        HotelUniverseActivity activity = RoomKeyBottomSheetFragmentTest.openKey();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.sheet(activity, RoomKeyBottomSheetFragment.class);
        waitUntil(() -> Backend.records("logs").toString().contains("Url: https://harbour.example/key-video.mp4 HotelId: h-cph"));
        AgButton video = (AgButton) sheet.binding.unlockingDoorLoader;
        waitUntil(() -> video.getVisibility() == android.view.View.VISIBLE);
        ((android.view.View) video.binding.agButton).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://harbour.example/key-video.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());
    }
}
