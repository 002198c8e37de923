package ag.app.android.Control.FirebaseUtils.Remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import ag.app.android.BackendTest;
import ag.app.android.View.Grab.GrabActivity;
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelFragment;
import ag.app.android.View.Hotel.MyBookings.FutureTrips.FutureTripBottomSheetTest;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;

public class FirebaseRemoteTest extends BackendTest {

    @Test
    public void theProfileOffersCalendarSettingsToTheUsersTheConsoleLetsIn() {
        String userId = FutureTripBottomSheetTest.demoUser().get("Id").getAsString();
        FutureTripBottomSheetTest.console(Map.of("UserCalendar", "{\"AllowedForAll\": false, \"AllowedUsers\": [\"someone\", \"" + userId + "\"]}"));
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        assertEquals(View.VISIBLE, profile.binding.calendarSection.getVisibility());
    }

    @Test
    public void theGrabScreenOffersTheHotelTheUserStandsAtWhenTheConsoleSwitchesItOn() {
        FutureTripBottomSheetTest.console(Map.of("BetaFeatures", "{\"GrabHotelLocationSuggestion\": {\"AllowedForAll\": true}}"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location harbour = new Location(LocationManager.GPS_PROVIDER);
        harbour.setLatitude(55.6786);
        harbour.setLongitude(12.5921);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, harbour);
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        home.showGrabBooking(null, null);
        LocationBasedHotelFragment offer = LockerActivityTest.top(next(home, GrabActivity.class), LocationBasedHotelFragment.class);
        assertTrue(shows(offer.getView(), "AG Harbour Hotel"));
    }
}
