package ag.app.android.View.Introduction.TermsAndConditions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ag.app.android.BackendTest;
import ag.app.android.View.UserManagement.SignUp.SignUpActivity;

public class TermsAndConditionsActivityTest extends BackendTest {

    static String shownText(SignUpActivity signUp) {
        TermsAndConditionsActivity terms = next(signUp, TermsAndConditionsActivity.class);
        TextView text = (TextView) terms.binding.mIndexedVariables;
        waitUntil(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void theSignUpPageShowsTheLatestTermsAndPrivacyPolicy() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.getSignUpFields().listener.onTermsClicked();
        assertTrue(shownText(signUp).contains("Terms and conditions of the AeroGuest app, version 3"));
        signUp.getSignUpFields().listener.onPrivacyPolicyClicked();
        assertTrue(shownText(signUp).contains("Privacy policy, version 2"));
    }

    @Test
    public void aTermsContextTheScreenDoesNotKnowOpensItWithoutContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class)
                .putExtra("TermsContextKey", "Cookies");
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, intent).setup().get();
        assertFalse(terms.isFinishing());
    }
}
