package ag.app.android.View.interact;

import static ag.app.android.View.interact.InteractFragmentTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricPrompt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.PassportInfo;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AGTextView;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivityTest;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;

/**
 * The stored passport, seen and deleted from the profile's travel identity card. The biometric sensor answers
 * through Robolectric's shadow of the framework BiometricPrompt: the simulated user answers the prompt that the
 * code opened (the shadow refuses to answer when none is open).
 */
public class InteractPassportActivityTest extends BackendTest {

    static UserDb userDb(Activity activity) {
        return ((DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component).userDbProvider.get();
    }

    /** Stores a passport as the chip scan (ScanVerificationFragment.handleNFCResult) does. */
    static void storePassport(Activity activity) {
        Preferences preferences = ProfileFragmentTest.preferences(activity);
        User user = preferences.getCurrentUser();
        userDb(activity).db.putData("PASSPORT" + user.getUserId(), Utils.base64EncodeBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        user.setPassportBase64(Utils.base64EncodeBitmap(Bitmap.createBitmap(40, 8, Bitmap.Config.ARGB_8888)));
        PassportInfo info = new PassportInfo("DEMO", "14-02-1990", "P", "DNK", "ANNA", "Danish", "05-03-2030", 'F',
                "209876543", Utils.base64EncodeBitmap(Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888)),
                "P<DNKDEMO<<ANNA<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", "2098765430DNK9002148F3003052<<<<<<<<<<<<<<02");
        user.setPassportInfo(info);
        userDb(activity).db.putData("PASSPORTINFO" + user.getUserId(), info);
        preferences.setCurrentUser(user);
    }

    /** The profile of a user who stored their passport from its chip (on the screen that covered the profile); the user's id. */
    static String profileWithPassport(ProfileFragment profile) {
        storePassport(profile.requireActivity());
        HotelUniverseActivityTest.backTo(profile.requireActivity());
        waitUntil(() -> shows(card(profile).getView(), "Verified identity"));
        return ProfileFragmentTest.preferences(profile.requireActivity()).getCurrentUser().getUserId();
    }

    /** Taps "See passport"; the screen opens the biometric prompt. */
    static InteractPassportActivity seePassport(ProfileFragment profile) {
        InteractFragment card = card(profile);
        assertTrue(shows(card.getView(), "See passport"));
        ProfileFragmentTest.tap(card.binding.addPassportBtn);
        InteractPassportActivity screen = next(profile.requireActivity(), InteractPassportActivity.class);
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        return screen;
    }

    static InteractPassportFragment shownPassport(InteractPassportActivity screen) {
        return (InteractPassportFragment) screen.getSupportFragmentManager().findFragmentById(screen.binding.frameLayout.getId());
    }

    /** The simulated user passes the prompt: the passport is shown. */
    static InteractPassportFragment fingerprint(InteractPassportActivity screen) {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitUntil(() -> shownPassport(screen) != null && shownPassport(screen).getView() != null);
        return shownPassport(screen);
    }

    /** Taps delete on the shown passport: the confirmation dialog. */
    static Dialog askToDelete(InteractPassportFragment passport) {
        ProfileFragmentTest.tap(passport.binding.c);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsThePassportAfterTheFingerprintAndDeletesIt() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        String userId = profileWithPassport(profile);

        InteractPassportActivity screen = seePassport(profile);
        assertNull(shownPassport(screen));
        InteractPassportFragment passport = fingerprint(screen);
        assertTrue(shows(passport.getView(), "DEMO"));
        assertTrue(shows(passport.getView(), "209876543"));
        assertTrue(shows(passport.getView(), "05 MAR 2030"));
        assertTrue(shows(passport.getView(), "P<DNKDEMO<<ANNA<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"));

        ProfileFragmentTest.tap(askToDelete(passport).findViewById(R.id.dialog_confirm_button));
        waitUntil(screen::isFinishing);
        HotelUniverseActivityTest.backTo(profile.requireActivity());

        UserDb userDb = userDb(screen);
        assertNull(userDb.getPassportInfo(userId));
        assertNull(userDb.db.getData("PASSPORT" + userId, String.class));
        assertNull(ProfileFragmentTest.preferences(screen).getCurrentUser().getPassportBase64());
        waitUntil(() -> shows(card(profile).getView(), "Set up now"));
        assertTrue(shows(card(profile).getView(), "Digital identity"));
    }

    @Test
    public void thePassportFieldsKeepAVisibleTextSize() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        profileWithPassport(profile);
        AGTextView number = fingerprint(seePassport(profile)).requireView().findViewById(R.id.passport_no_field);
        assertTrue(shows(number, "209876543"));
        assertTrue(number.binding.mainText.getTextSize() > 0); // the layout gives no size: the default one stays
        assertTrue(number.binding.header.getTextSize() > 0);
    }

    @Test
    public void aCancelledPromptShowsNoPassportAndASkippedDeleteKeepsIt() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        String userId = profileWithPassport(profile);

        InteractPassportActivity cancelled = seePassport(profile);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled by the user");
        waitUntil(cancelled::isFinishing);
        assertEquals("Authentication failed: Cancelled by the user", ShadowToast.getTextOfLatestToast());
        assertNull(shownPassport(cancelled));

        InteractPassportActivity screen = seePassport(profile);
        Dialog dialog = askToDelete(fingerprint(screen));
        dialog.findViewById(R.id.dialog_confirm_skip_text_button).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(shows(shownPassport(screen).getView(), "DEMO"));
        assertNotNull(userDb(screen).getPassportInfo(userId));
    }

    @Test
    public void aRotationWhileThePromptIsOpenStillShowsThePassport() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        profileWithPassport(profile);
        ProfileFragmentTest.tap(card(profile).binding.addPassportBtn);
        ActivityController<InteractPassportActivity> see = Robolectric.buildActivity(InteractPassportActivity.class,
                shadowOf(profile.requireActivity()).getNextStartedActivity()).setup();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        see.recreate(); // the phone is turned while the prompt is open
        assertTrue(shows(fingerprint(see.get()).getView(), "DEMO"));
    }
}
