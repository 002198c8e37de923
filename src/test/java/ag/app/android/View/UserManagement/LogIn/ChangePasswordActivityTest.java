package ag.app.android.View.UserManagement.LogIn;

import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.shows;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.typeAndLogIn;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.SmsConfirmationInput;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.ConfirmationCodeFragment;
import backend.Backend;

public class ChangePasswordActivityTest extends BackendTest {

    static void typeCode(ChangePasswordActivity screen, String code) {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.code_container) instanceof ConfirmationCodeFragment);
        ConfirmationCodeFragment fragment = (ConfirmationCodeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.code_container);
        ((EditText) ((SmsConfirmationInput) fragment.binding.roomFeature2).binding.agButton).setText(code);
    }

    static void typePasswords(ChangePasswordActivity screen, String password, String repeated) {
        ((PasswordField) screen.binding.loader).setPassword(password);
        ((PasswordField) screen.binding.buttonTopLayout).setPassword(repeated);
        ((View) ((AgButton) screen.binding.dim).binding.agButton).performClick();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = typeAndLogIn(PHONE, "");
        ((View) login.binding.forgotPassword).performClick();
        ChangePasswordActivity screen = next(login, ChangePasswordActivity.class);
        typeCode(screen, Backend.state().lastCode(COUNTRY_CODE + PHONE));
        waitUntil(() -> ((View) screen.binding.agButton).getVisibility() == View.VISIBLE);
        typePasswords(screen, "4321", "4321");
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        assertEquals(NavigationDrawerActivity.class.getName(), startedNext(typeAndLogIn(PHONE, "4321")));
    }

    @Test
    public void wrongCodeAndDifferingPasswordsAreRefused() {
        LoginActivity login = typeAndLogIn(PHONE, "");
        ((View) login.binding.forgotPassword).performClick();
        ChangePasswordActivity screen = next(login, ChangePasswordActivity.class);
        String code = Backend.state().lastCode(COUNTRY_CODE + PHONE);
        typeCode(screen, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> shows(screen, R.string.signUp_wrongCode));
        assertTrue(((View) screen.binding.agButton).getVisibility() != View.VISIBLE);

        typeCode(screen, code);
        waitUntil(() -> ((View) screen.binding.agButton).getVisibility() == View.VISIBLE);
        typePasswords(screen, "4321", "4322");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        // The old password still opens the account.
        assertEquals(NavigationDrawerActivity.class.getName(), startedNext(typeAndLogIn(PHONE, PASSWORD)));
    }
}
