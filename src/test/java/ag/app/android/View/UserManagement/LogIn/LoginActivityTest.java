package ag.app.android.View.UserManagement.LogIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

public class LoginActivityTest extends BackendTest {

    @Test
    public void logsInWithPhoneAndPasswordAndOpensHome() {
        Activity home = signIn();
        assertEquals(NavigationDrawerActivity.class, home.getClass());
        Preferences preferences = ((AeroGuestApplication) home.getApplication()).component.preferences();
        assertFalse(preferences.getToken().isEmpty());
        assertEquals(COUNTRY_CODE + PHONE, preferences.getCurrentUser().getPhoneNumber());
    }
}
