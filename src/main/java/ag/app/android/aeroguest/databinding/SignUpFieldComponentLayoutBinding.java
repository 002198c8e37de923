/*
 * Holds references to the views of a sign-up form: a phone number field with its label and warning
 * text, a password field, a terms checkbox with its text, and a button. The constructor copies
 * each view argument into a final field, so the references cannot change after construction.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.PasswordField;
import ag.app.android.View.Components.PhoneNumberField;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SignUpFieldComponentLayoutBinding {
    public final TextView agTerms;

    public final PasswordField passwordField;

    public final PhoneNumberField phoneNumberField;

    public final TextView phoneNumberLabel;

    public final AgButton signUpButton;

    public final CheckBox signupAcceptTermsCheckbox;

    public final TextView wrongPhoneNumberWarn;

    /**
     * Nothing here checks for null, so a null argument leaves that field null.
     */
    public SignUpFieldComponentLayoutBinding(LinearLayout rootView, TextView agTerms, PasswordField passwordField, PhoneNumberField phoneNumberField, TextView phoneNumberLabel, AgButton signUpButton, CheckBox signupAcceptTermsCheckbox, TextView wrongPhoneNumberWarn) {
        this.agTerms = agTerms;
        this.passwordField = passwordField;
        this.phoneNumberField = phoneNumberField;
        this.phoneNumberLabel = phoneNumberLabel;
        this.signUpButton = signUpButton;
        this.signupAcceptTermsCheckbox = signupAcceptTermsCheckbox;
        this.wrongPhoneNumberWarn = wrongPhoneNumberWarn;
    }
}
