package ag.app.android.View.Profile.Information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.Email.EmailFragment;
import ag.app.android.View.Profile.Information.ContactInformationFragment.ContactInformationFragment;
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;
import backend.Backend;

public class YourInformationActivityTest extends BackendTest {

    static <T extends Fragment> T section(YourInformationActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(() -> type.isInstance(found[0] = activity.getSupportFragmentManager().findFragmentById(R.id.information_framelayout))
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProfileFragmentTest.tap(dialog.findViewById(R.id.dialog_confirm_button));
    }

    public static ContactInformationFragment openContact() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.contactInformationSection);
        return section(next(profile.requireActivity(), YourInformationActivity.class), ContactInformationFragment.class);
    }

    @Test
    public void savesTheEditedNameWhenLeavingAndKeepsTheBirthDate() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.personalInformationSection);
        YourInformationActivity activity = next(profile.requireActivity(), YourInformationActivity.class);
        PersonalInformationFragment personal = section(activity, PersonalInformationFragment.class);
        assertEquals("20-05-1990", ((DateOfBirthField) personal.binding.enterAmountLayout).getDate()); // the stored birth date
        ((MaterialEditText) personal.binding.restaurantInfoLayout).setText("Annette");
        // the title bubble that reads "Mr."; the stored gender stays picked
        View mr = (View) personal.binding.restaurantCountryText;
        assertTrue(shows(mr, "Mr."));
        mr.performClick();
        activity.onBackPressed();
        confirmDialog();
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"FirstName\":\"Annette\""));
        assertTrue(ProfileFragmentTest.backendUser().contains("\"BirthDate\":\"20-05-1990\""));
        assertTrue(ProfileFragmentTest.backendUser().contains("\"Title\":\"MR\""));
        assertTrue(ProfileFragmentTest.backendUser().contains("\"Gender\":\"FEMALE\""));
        waitUntil(activity::isFinishing);
    }

    @Test
    public void keepsTheStoredTitleWhenOnlyTheFirstNameChanges() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.personalInformationSection);
        YourInformationActivity activity = next(profile.requireActivity(), YourInformationActivity.class);
        ((MaterialEditText) section(activity, PersonalInformationFragment.class).binding.restaurantInfoLayout).setText("Annette");
        activity.onBackPressed();
        confirmDialog();
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"FirstName\":\"Annette\""));
        assertTrue(ProfileFragmentTest.backendUser().contains("\"Title\":\"MS\"")); // the seed's Ms.
    }

    @Test
    public void deletesTheProfileAndLogsOut() {
        ContactInformationFragment contact = openContact();
        ProfileFragmentTest.tap(contact.binding.bookAStayImageGuideline);
        confirmDialog();
        YourInformationActivity activity = (YourInformationActivity) contact.requireActivity();
        next(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertTrue(ProfileFragmentTest.backendUser().isEmpty());
        assertNull(ProfileFragmentTest.preferences(activity).getCurrentUser().getUserId());
    }

    @Test
    public void deletingTheProfileSignsOutAlsoWhenTheUserLeftBeforeTheAnswer() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        ProfileFragmentTest.tap(profile.binding.contactInformationSection);
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(profile.requireActivity()).getNextStartedActivity()) != null);
        ActivityController<YourInformationActivity> information = Robolectric.buildActivity(YourInformationActivity.class, started[0]).setup();
        ProfileFragmentTest.tap(section(information.get(), ContactInformationFragment.class).binding.bookAStayImageGuideline);
        confirmDialog();
        information.pause().stop().destroy(); // the user leaves before the answer
        waitUntil(() -> ProfileFragmentTest.preferences(profile.requireActivity()).getCurrentUser().getUserId() == null);
        assertEquals("", ProfileFragmentTest.preferences(profile.requireActivity()).getToken());
    }
}
