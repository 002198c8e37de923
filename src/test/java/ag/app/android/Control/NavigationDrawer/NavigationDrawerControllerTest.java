package ag.app.android.Control.NavigationDrawer;


import org.junit.After;
import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.Dashboard.RoomKey.DormaKabaKeyPresenterTest;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragmentTest;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.R;
import org.robolectric.Robolectric;
import backend.Backend;

public class NavigationDrawerControllerTest extends BackendTest {

    @After
    public void endTheApp() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    /** A guest with a DormaKaba key on the phone logs out: the phone's endpoint is unregistered and its key files are gone. */
    @Test
    public void loggingOutRemovesTheKeysFromThePhone() {
        Backend.lockProvider("h-cph", "DormaKaba");
        Backend.deskCheckIn("CPH-1001");
        RoomKeyBottomSheetFragmentTest.openKey();
        waitUntil(() -> !Backend.records("endpoints").isEmpty() && Backend.records("endpoints").get(0).contains("\"Setup\":true"));
        waitUntil(() -> Backend.records("endpoints").toString().contains("\"Status\":\"ISSUED\"")); // the key, issued for the stay
        waitUntil(() -> DormaKabaKeyPresenterTest.keyFile("CPH-1001") != null);

        // on the home screen, the guest opens the profile and logs out
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        home.getNavBar().getBinding().leftAction.performClick();
        ProfileFragment[] profile = new ProfileFragment[1];
        waitUntil(() -> (profile[0] = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) != null
                && profile[0].getView() != null);
        profile[0].binding.logoutText.performClick();

        waitUntil(() -> Backend.records("endpoints").isEmpty());
        waitUntil(() -> DormaKabaKeyPresenterTest.keyFile("CPH-1001") == null); // once the SDK's unregistering is answered
    }
}
