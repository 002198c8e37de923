package ag.app.android.View.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import backend.Backend;

public class ProfileFragmentTest extends BackendTest {

    /** The profile opens from the home screen's avatar. */
    public static ProfileFragment openProfile() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        home.getNavBar().getBinding().leftAction.performClick();
        ProfileFragment[] profile = new ProfileFragment[1];
        waitUntil(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return f instanceof ProfileFragment && (profile[0] = (ProfileFragment) f).getView() != null;
        });
        return profile[0];
    }

    /** Taps the project's button views (the click sits on their inner layout). */
    public static void tap(Object view) {
        if (view instanceof AgButton) {
            ((View) ((AgButton) view).binding.agButton).performClick();
        } else if (view instanceof AgTextButton) {
            ((View) ((AgTextButton) view).binding.arrayRowPool).performClick();
        } else if (view instanceof UnderlinedItem) {
            ((View) ((UnderlinedItem) view).binding.loader).performClick();
        } else {
            ((View) view).performClick();
        }
    }

    public static Preferences preferences(Activity activity) {
        return ((AeroGuestApplication) activity.getApplication()).component.preferences();
    }

    /** The backend's record of the demo user. */
    public static String backendUser() {
        return Backend.records("users").stream().filter(u -> u.contains(COUNTRY_CODE + PHONE)).findFirst().orElse("");
    }

    @Test
    public void showsTheUserAndUploadsANewPicture() throws Exception {
        ProfileFragment profile = openProfile();
        assertEquals("Anna Demo", profile.binding.nameText.getText().toString());

        profile.binding.profileImage.performClick();
        UploadImageSelectionSheetFragment[] sheet = new UploadImageSelectionSheetFragment[1];
        waitUntil(() -> (sheet[0] = (UploadImageSelectionSheetFragment) profile.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof UploadImageSelectionSheetFragment).findFirst().orElse(null)) != null);
        Activity home = profile.requireActivity();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(sheet[0].binding.fontWeights); // from the gallery
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery (outside the app) hands back the picked image as a content address.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Preferences preferences = preferences(profile.requireActivity());
        waitUntil(() -> preferences.getCurrentUser().getProfileUrl() != null && !preferences.getCurrentUser().getProfileUrl().isEmpty());
        assertTrue(backendUser().contains(preferences.getCurrentUser().getProfileUrl()));
    }

    @Test
    public void logsOut() {
        ProfileFragment profile = openProfile();
        Activity home = profile.requireActivity();
        waitUntil(() -> Backend.records("players").size() == 1);
        assertEquals(1, Backend.records("sessions").size());
        profile.binding.logoutText.performClick();
        waitUntil(() -> preferences(home).getCurrentUser() == null);
        // the push player was logged out while the session held, then the server's session ended
        assertTrue(Backend.records("players").get(0).contains("\"Active\":false,\"LoggedIn\":false"));
        assertTrue(Backend.records("sessions").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int logins = 0;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) logins++;
        }
        assertEquals(1, logins);
    }

    @Test
    public void showsThePrivacyPolicy() {
        ProfileFragment profile = openProfile();
        tap(profile.binding.privacyPolicy);
        TermsAndConditionsActivity terms = next(profile.requireActivity(), TermsAndConditionsActivity.class);
        waitUntil(() -> ((TextView) terms.binding.mIndexedVariables).getText().toString().startsWith("Privacy policy, version 2."));
    }
}
