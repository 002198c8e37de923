package ag.app.android.View.UserManagement.SignUp;

import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.shows;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Preferences;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.SignUpFieldsComponent;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment;
import ag.app.android.View.Components.SmsConfirmationInput;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.UserManagement.ConfirmationCodeFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;
import ag.app.android.View.UserManagement.SignUp.FinishAccount.FinishAccountFragment;
import ag.app.android.aeroguest.databinding.SignUpFieldComponentLayoutBinding;
import backend.Backend;

public class SignUpActivityTest extends BackendTest {

    static final String NEW_PHONE = "20000077";

    /** Fills the sign-up page; the button is enabled only with number, password and the terms ticked. */
    static SignUpActivity fill(String phone, String password, boolean acceptTerms) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        SignUpFieldComponentLayoutBinding fields = signUp.getSignUpFields().getBinding();
        fields.phoneNumberField.setCountryCode(COUNTRY_CODE);
        fields.phoneNumberField.setPhoneNumber(phone);
        fields.passwordField.setPassword(password);
        fields.signupAcceptTermsCheckbox.setChecked(acceptTerms);
        return signUp;
    }

    static View button(SignUpActivity signUp) {
        return (View) signUp.getSignUpFields().getBinding().signUpButton.binding.agButton;
    }

    static ConfirmationCodeFragment codeScreen(SignUpActivity signUp) {
        waitUntil(() -> signUp.getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout) instanceof ConfirmationCodeFragment);
        return (ConfirmationCodeFragment) signUp.getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout);
    }

    static void typeCode(ConfirmationCodeFragment fragment, String code) {
        ((EditText) ((SmsConfirmationInput) fragment.binding.roomFeature2).binding.agButton).setText(code);
    }

    /** A social account without a user finishes its account on the sign-up page: number, password, terms, SMS code. */
    public static void finishAccount(SignUpActivity signUp, String phone) {
        FinishAccountFragment finish = LockerActivityTest.top(signUp, FinishAccountFragment.class);
        SignUpFieldComponentLayoutBinding fields = typeNumber(finish, phone);
        fields.passwordField.setPassword("2468");
        fields.signupAcceptTermsCheckbox.setChecked(true);
        ((View) fields.signUpButton.binding.agButton).performClick();
        waitUntil(() -> finish.getChildFragmentManager().findFragmentById(R.id.terms_frame_layout) instanceof ConfirmationCodeFragment
                && Backend.state().lastCode(COUNTRY_CODE + phone) != null);
        typeCode((ConfirmationCodeFragment) finish.getChildFragmentManager().findFragmentById(R.id.terms_frame_layout),
                Backend.state().lastCode(COUNTRY_CODE + phone));
        waitUntil(() -> finish.getChildFragmentManager().findFragmentById(R.id.confirm_phone_container) instanceof EnableNotificationsFragment);
    }

    /** Types the number on the finish-account page; the guest moves on to the password: it is checked as its field loses focus. */
    static SignUpFieldComponentLayoutBinding typeNumber(FinishAccountFragment finish, String phone) {
        SignUpFieldComponentLayoutBinding fields = ((SignUpFieldsComponent) finish.binding.benefitsImage).getBinding();
        fields.phoneNumberField.setCountryCode(COUNTRY_CODE);
        fields.phoneNumberField.setPhoneNumber(phone);
        View number = fields.phoneNumberField.binding.inputPhoneNumber;
        number.getOnFocusChangeListener().onFocusChange(number, false);
        waitUntil(() -> !fields.phoneNumberField.getE164PhoneNumber().isEmpty());
        return fields;
    }

    @Test
    @Config(shadows = LoginActivityTest.FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void finishingAnAccountWithATakenNumberSaysItExists() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        LoginActivityTest.signInToFacebook(signUp, (View) signUp.binding.facebookButton, "fb-77121");
        typeNumber(LockerActivityTest.top(signUp, FinishAccountFragment.class), PHONE);
        String exists = signUp.getString(R.string.signUp_tempAccountAlreadyCreated, COUNTRY_CODE + PHONE, "Facebook");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), exists));
    }

    @Test
    @Config(shadows = LoginActivityTest.FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void aFacebookSignUpLogsInWithFacebookNextTime() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        LoginActivityTest.signInToFacebook(signUp, (View) signUp.binding.facebookButton, "fb-77120");
        finishAccount(signUp, NEW_PHONE);
        JsonObject user = JsonParser.parseString(Backend.records("users").stream().filter(u -> u.contains(NEW_PHONE)).findFirst().get()).getAsJsonObject();
        assertEquals("fb-77120", user.get("FacebookId").getAsString());
        assertEquals(3, user.get("AcceptedTermsAndConditions").getAsInt()); // the versions on the sign-up page
        assertEquals(2, user.get("AcceptedPrivacyPolicy").getAsInt());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.signInToFacebook(login, (View) login.binding.loginFacebookButton, "fb-77120");
        assertEquals(NavigationDrawerActivity.class.getName(), startedNext(login));
    }

    @Test
    public void signsUpWithTheSmsCodeAndTurnsOnPush() {
        SignUpActivity signUp = fill(NEW_PHONE, "2468", true);
        button(signUp).performClick();
        ConfirmationCodeFragment code = codeScreen(signUp);
        waitUntil(() -> Backend.state().lastCode(COUNTRY_CODE + NEW_PHONE) != null);
        typeCode(code, Backend.state().lastCode(COUNTRY_CODE + NEW_PHONE));

        waitUntil(() -> signUp.getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout) instanceof EnableNotificationsFragment);
        Preferences preferences = ((AeroGuestApplication) signUp.getApplication()).component.preferences();
        assertFalse(preferences.getToken().isEmpty());
        String userId = preferences.getCurrentUser().getUserId();
        assertTrue(Backend.records("users").stream().anyMatch(u -> u.contains(userId) && u.contains(NEW_PHONE)));

        EnableNotificationsFragment push = (EnableNotificationsFragment) signUp.getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout);
        ((View) ((AgButton) push.binding.width).binding.agButton).performClick();
        waitUntil(() -> Backend.records("players").stream()
                .anyMatch(p -> p.contains("\"AgentId\":\"" + userId + "\"") && p.contains("\"Enabled\":true")));
        assertEquals(NavigationDrawerActivity.class.getName(), startedNext(signUp));
    }

    @Test
    public void termsMustBeTickedAndAWrongCodeIsRefused() {
        SignUpActivity unticked = fill(NEW_PHONE, "2468", false);
        assertFalse(button(unticked).isEnabled());

        SignUpActivity signUp = fill(NEW_PHONE, "2468", true);
        button(signUp).performClick();
        ConfirmationCodeFragment code = codeScreen(signUp);
        waitUntil(() -> Backend.state().lastCode(COUNTRY_CODE + NEW_PHONE) != null);
        String right = Backend.state().lastCode(COUNTRY_CODE + NEW_PHONE);
        typeCode(code, right.equals("000000") ? "111111" : "000000");
        waitUntil(() -> shows(signUp, R.string.signUp_wrongCode));
        assertTrue(Backend.records("users").stream().noneMatch(u -> u.contains(NEW_PHONE)));
    }

    @Test
    public void aTakenNumberLeadsToLogin() {
        SignUpActivity signUp = fill(PHONE, "2468", true);
        button(signUp).performClick();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertNull(signUp.getSupportFragmentManager().findFragmentById(R.id.sign_up_framelayout));
    }

    @Test
    public void picksSwedenAsTheCountryCode() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        PhoneNumberField phone = signUp.getSignUpFields().getBinding().phoneNumberField;
        phone.binding.countryCodeTopView.performClick();
        waitUntil(() -> signUp.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CountryCodeFragment && ((CountryCodeFragment) f).countryCodeAdapter != null));
        CountryCodeFragment sheet = (CountryCodeFragment) signUp.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CountryCodeFragment).findFirst().get();

        sheet.binding.searchBarEditText.setText("Swe");
        RecyclerView list = sheet.binding.countryCodeList;
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        if (row == null) {
            row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(row, 0);
        }
        row.itemView.performClick();

        waitUntil(() -> signUp.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CountryCodeFragment));
        assertEquals("+46", phone.getCountryCode());
        phone.setPhoneNumber("701234567");
        assertEquals("+46701234567", phone.getFullPhoneNumber());
    }

    @Test
    public void searchingACallingCodeWithItsPlusFindsTheCountry() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.getSignUpFields().getBinding().phoneNumberField.binding.countryCodeTopView.performClick();
        waitUntil(() -> signUp.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CountryCodeFragment && ((CountryCodeFragment) f).countryCodeAdapter != null));
        CountryCodeFragment sheet = (CountryCodeFragment) signUp.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CountryCodeFragment).findFirst().get();

        sheet.binding.searchBarEditText.setText("+46");
        assertEquals(1, sheet.countryCodeAdapter.getItemCount());
        assertEquals("Sweden", sheet.countryCodeAdapter.countryCodeList.get(0).getName());
    }
}
