package ag.app.android.View.Hotel.HotelUniverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragmentTest;
import backend.Backend;

public class ChooseKeySheetFragmentTest extends BackendTest {

    @org.junit.After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    /** The Harbour hotel's doors open remotely through Hotek; the guest taps the key action, then a door. */
    static HotekKeyFragment openDoor(HotelUniverseActivity activity) {
        ChooseKeySheetFragment sheet = RoomKeyBottomSheetFragmentTest.sheet(activity, ChooseKeySheetFragment.class);
        ViewGroup doors = (ViewGroup) sheet.binding.italic;
        waitUntil(() -> doors.getChildCount() > 0);
        ((View) ((UnderlinedItem) doors.getChildAt(0)).binding.loader).performClick();
        HotekKeyFragment[] door = new HotekKeyFragment[1];
        waitUntil(() -> {
            Fragment f = sheet.getChildFragmentManager().findFragmentById(ag.app.android.R.id.frame_layout);
            return f instanceof HotekKeyFragment && (door[0] = (HotekKeyFragment) f).getView() != null;
        });
        ((View) ((AgButton) door[0].binding.b).binding.agButton).performClick();
        return door[0];
    }

    @Test
    public void opensTheRoomDoorRemotelyAndAsksForAReviewWhenTheSheetCloses() {
        Backend.lockProvider("h-cph", "Hotek");
        Backend.deskCheckIn("CPH-1001");
        HotelUniverseActivity activity = RoomKeyBottomSheetFragmentTest.openKey();
        HotekKeyFragment door = openDoor(activity);
        waitUntil(() -> !Backend.records("unlocks").isEmpty());
        waitUntil(() -> "Door unlocked".contentEquals(((TextView) door.binding.d).getText()));
        assertTrue(Backend.records("unlocks").get(0), Backend.records("unlocks").get(0).contains("\"Door\":\"room-101\""));

        UserDb userDb = ((DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component).userDbProvider.get();
        assertEquals(1, userDb.getAppReviewStatus().getUnlockCount());
        RoomKeyBottomSheetFragmentTest.sheet(activity, ChooseKeySheetFragment.class).dismiss();
        waitUntil(() -> userDb.getAppReviewStatus().getUnlockCount() == 0);
    }

    @Test
    public void aDoorThatDoesNotOpenShowsTheKeyAsNotAvailable() {
        Backend.lockProvider("h-cph", "Hotek");
        Backend.deskCheckIn("CPH-1001");
        HotelUniverseActivity activity = RoomKeyBottomSheetFragmentTest.openKey();
        ChooseKeySheetFragment sheet = RoomKeyBottomSheetFragmentTest.sheet(activity, ChooseKeySheetFragment.class);
        waitUntil(() -> ((ViewGroup) sheet.binding.italic).getChildCount() > 0);
        Backend.state().advanceClock(3 * 24 * 3600); // the stay has ended by the time the guest taps
        HotekKeyFragment door = openDoor(activity);
        waitUntil(() -> "Key not available".contentEquals(((TextView) door.binding.d).getText()));
        assertTrue(Backend.records("unlocks").isEmpty());
    }
}
