package ag.app.android.View.UserManagement.LogIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.R;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import backend.Backend;

public class LoginActivityTest extends BackendTest {

    /** True when a view of the activity's window shows the text (snackbars included). */
    /** Types the number and password and taps log in. */
    public static LoginActivity typeAndLogIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PhoneNumberField) login.binding.phoneNumberInput).setCountryCode(COUNTRY_CODE);
        ((PhoneNumberField) login.binding.phoneNumberInput).setPhoneNumber(phone);
        ((PasswordField) login.binding.passwordField).setPassword(password);
        ((View) login.binding.login.binding.agButton).performClick();
        return login;
    }

    /** The class name of the screen the activity started next (not created). */
    public static String startedNext(Activity from) {
        android.content.Intent[] started = new android.content.Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    static Preferences preferences(Activity activity) {
        return ((AeroGuestApplication) activity.getApplication()).component.preferences();
    }

    @Test
    public void logsInWithPhoneAndPasswordAndOpensHome() {
        Activity home = signIn();
        assertEquals(NavigationDrawerActivity.class, home.getClass());
        Preferences preferences = preferences(home);
        assertFalse(preferences.getToken().isEmpty());
        assertEquals(COUNTRY_CODE + PHONE, preferences.getCurrentUser().getPhoneNumber());
        // The push player is registered for the logged-in user.
        String userId = preferences.getCurrentUser().getUserId();
        waitUntil(() -> Backend.records("players").stream().anyMatch(p -> p.contains("\"AgentId\":\"" + userId + "\"")));
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownNumberAreRefused() {
        LoginActivity empty = typeAndLogIn(PHONE, "");
        waitUntil(() -> shows(empty, R.string.login_missingInformation));

        LoginActivity wrong = typeAndLogIn(PHONE, "9999");
        waitUntil(() -> shows(wrong, R.string.login_wrongCredentials));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(preferences(wrong).getToken() == null || preferences(wrong).getToken().isEmpty());

        LoginActivity unknown = typeAndLogIn("20009999", PASSWORD);
        waitUntil(() -> shows(unknown, R.string.login_wrongCredentials));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void aLinkedInAccountWithoutAUserGoesOnToFinishTheAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((View) login.binding.loginLinkedInButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LinkedInSheetFragment));
        // The sheet's sign-in (LinkedIn's page) answers with the profile.
        LinkedInProfile profile = new LinkedInProfile();
        profile.setId("li-42");
        profile.setFirstName("Lin");
        profile.setLastName("Ked");
        login.handleProfileResult(profile, "linkedin-token");
        android.content.Intent[] started = new android.content.Intent[1];
        waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SignUpActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("li-42", started[0].getStringExtra("LinkedInKey"));
    }
}
