package ag.app.android.View.TermsOfService;

import static ag.app.android.View.SplashScreen.SplashScreenActivityTest.restartWithSeed;
import static ag.app.android.View.UserManagement.LogIn.LoginActivityTest.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.TermsOfService.Fragments.TermsOfServiceFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivity;
import backend.Backend;

public class TermsOfServiceActivityTest extends BackendTest {

    /** Signs in after the terms moved to version 4: home opens the terms screen. */
    static TermsOfServiceFragment updatedTerms() {
        restartWithSeed("\"Version\": 3, \"Text\": \"Terms and conditions", "\"Version\": 4, \"Text\": \"Terms and conditions");
        TermsOfServiceActivity terms = next(signIn(), TermsOfServiceActivity.class);
        TermsOfServiceFragment fragment = (TermsOfServiceFragment) terms.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // the screen prefetches both documents; accept before they arrive only refetches (a slow run clicked too early)
        waitUntil(() -> fragment.presenter.privacyPolicy != null && fragment.presenter.termsAndConditions != null);
        return fragment;
    }

    @Test
    public void updatedTermsAreSignedAfterTheVersionCheck() {
        TermsOfServiceFragment terms = updatedTerms();
        View accept = (View) ((AgButton) terms.binding.b).binding.agButton;
        assertFalse(accept.isEnabled());
        ((CheckBox) terms.binding.c).setChecked(true);
        accept.performClick();
        waitUntil(() -> terms.getActivity().isFinishing());
        assertTrue(Backend.records("users").stream().anyMatch(u -> u.contains("\"AcceptedTermsAndConditions\":4")));
    }

    @Test
    public void signingOutInsteadEndsTheSession() {
        TermsOfServiceFragment terms = updatedTerms();
        AeroGuestApplication app = (AeroGuestApplication) terms.getActivity().getApplication();
        ((View) ((AgTextButton) terms.binding.g).binding.arrayRowPool).performClick();
        assertEquals(LoginActivity.class.getName(), startedNext(terms.getActivity()));
        assertTrue(app.component.preferences().getToken().isEmpty());
        assertTrue(Backend.records("users").stream().noneMatch(u -> u.contains("\"AcceptedTermsAndConditions\":4")));
    }
}
