/*
 * Combines a phone number field, a password field, a terms checkbox and a sign-up button into one
 * form. The constructor inflates the layout and checks all seven child views. Outside edit mode it
 * also sets fonts, takes the button text from XML, builds the terms text with two clickable spans
 * and wires the listeners. The button stays disabled until both fields are non-blank and the
 * checkbox is checked; this is re-checked on each text change in either field and on each checkbox
 * toggle. Callers read the values through getters and attach the button action and TermsListener
 * through setters.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.SignUpFieldComponentLayoutBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import javax.inject.Inject;

import kotlin.text.StringsKt;

    public class SignUpFieldsComponent extends LinearLayout {
        @Inject
        public FontProvider fontProvider;
        /**
         * Null until the constructor has found all seven views; if any is missing, the constructor
         * throws instead.
         */
        public SignUpFieldComponentLayoutBinding binding;
        /**
         * Read only when a span is tapped, so it has to be set through setOnTermsListener before
         * the terms text is tapped.
         */
        public TermsListener listener;

        /**
         * A single instance is registered on both fields, so typing in either one re-evaluates the
         * button.
         */
        public TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            // Shared by both fields. This check uses isBlank like the checkbox listener, so a
            // whitespace-only field keeps the button disabled.
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                binding.signUpButton.setEnabled(!StringsKt.isBlank(binding.phoneNumberField.getPhoneNumber()) && !StringsKt.isBlank(binding.passwordField.getPassword()) && binding.signupAcceptTermsCheckbox.isChecked());
            }

            public void afterTextChanged(Editable editable) {

            }
        };

        public SignUpFieldsComponent(Context context) {
            this(context, null);
        }

        public SignUpFieldsComponent(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.sign_up_field_component_layout, this, false);
            this.addView(view);


            // Initialize the views
            int missingId = R.id.ag_terms;
            TextView agTerms = ViewBindings.findChildViewById(view, R.id.ag_terms);
            if (agTerms != null) {
                missingId = R.id.password_field;
                PasswordField passwordField = ViewBindings.findChildViewById(view, R.id.password_field);
                if (passwordField != null) {
                    missingId = R.id.phone_number_field;
                    PhoneNumberField phoneNumberField = ViewBindings.findChildViewById(view, R.id.phone_number_field);
                    if (phoneNumberField != null) {
                        missingId = R.id.phone_number_label;
                        TextView phoneNumberLabel = ViewBindings.findChildViewById(view, R.id.phone_number_label);
                        if (phoneNumberLabel != null) {
                            missingId = R.id.sign_up_button;
                            AgButton signUpButton = ViewBindings.findChildViewById(view, R.id.sign_up_button);
                            if (signUpButton != null) {
                                missingId = R.id.signup_accept_terms_checkbox;
                                CheckBox acceptTermsCheckbox = ViewBindings.findChildViewById(view, R.id.signup_accept_terms_checkbox);
                                if (acceptTermsCheckbox != null) {
                                    missingId = R.id.wrong_phone_number_warn;
                                    TextView wrongPhoneNumberWarn = ViewBindings.findChildViewById(view, R.id.wrong_phone_number_warn);
                                    if (wrongPhoneNumberWarn != null) {
                                        // The inflated root is cast to LinearLayout for the
                                        // binding's root.
                                        binding = new SignUpFieldComponentLayoutBinding((LinearLayout) view, agTerms, passwordField,
                                                phoneNumberField, phoneNumberLabel, signUpButton, acceptTermsCheckbox, wrongPhoneNumberWarn);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (binding == null) {
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            // In edit mode the binding exists, but injection, fonts, XML attributes, spans and
            // listeners are all skipped, so a layout preview shows the bare views.
            if (isInEditMode()) {
                return;
            }

            // Inject
            fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

            // Get attrs from xml
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ag.app.android.aeroguest.R.styleable.SignUpFieldsComponent, 0, 0);

            // Initialize the sign up button text
            String signUpButtonText = styledAttributes.getString(0);

            // Index 0 is the first attribute of the styleable. It is null when the attribute is
            // absent, which leaves the button's own text in place.
            if (signUpButtonText != null) {
                binding.signUpButton.setButtonText(signUpButtonText);
            }

            // Both fields start empty, so the enable rule fails at first.
            binding.signUpButton.setEnabled(false);

            fontProvider.setFont(binding.agTerms, "Poppins-Regular");
            fontProvider.setFont(binding.phoneNumberLabel, "Poppins-Regular");
            fontProvider.setFont(binding.wrongPhoneNumberWarn, "Poppins-Regular");
            fontProvider.setFont(binding.agTerms, "Poppins-Regular");

            // Initlize listeners
            binding.phoneNumberField.setOnTextChangedListener(textWatcher);
            binding.passwordField.setTextWatcher(textWatcher);

            String privacyPolicyString = Utils.getString(getContext(), R.string.appPolicies_privacyPolicy);
            String termsAndConditionString = Utils.getString(getContext(), R.string.profile_support_termsOfService);

            // Create ClickableSpan for Terms and Conditions
            ClickableSpan termsAndConditionsSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    listener.onTermsClicked();
                }
            };

            // Create ClickableSpan for Privacy Policy
            ClickableSpan privacyPolicySpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    listener.onPrivacyPolicyClicked();
                }
            };

            // The sentence is localized with both policy names filled in. The SpannableString
            // below comes from the same call, so indices found in text line up with it.
            String text = Utils.getString(getContext(), R.string.signUp_acceptingAppPoliciesDescription, privacyPolicyString, termsAndConditionString);

            // Create a Spannable string
            SpannableString spannableString = new SpannableString(Utils.getString(getContext(), R.string.signUp_acceptingAppPoliciesDescription, privacyPolicyString, termsAndConditionString));

            // Set spans for the clickable words
            if (text.contains(privacyPolicyString) && text.contains(termsAndConditionString)) {
                spannableString.setSpan(privacyPolicySpan, text.indexOf(privacyPolicyString), text.indexOf(privacyPolicyString) + privacyPolicyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(termsAndConditionsSpan, text.indexOf(termsAndConditionString), text.indexOf(termsAndConditionString) + termsAndConditionString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Set text to TextView
            binding.agTerms.setText(spannableString);
            // Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpans'
            // onClick.
            binding.agTerms.setMovementMethod(LinkMovementMethod.getInstance());
            binding.agTerms.setLinkTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            // A transparent highlight hides the colour the TextView would otherwise show on a
            // tapped span.
            binding.agTerms.setHighlightColor(Utils.getColor(getContext(), R.color.transparent));

            // Same rule as the text watcher.
            binding.signupAcceptTermsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> binding.signUpButton.setEnabled(b && !StringsKt.isBlank(binding.phoneNumberField.getPhoneNumber()) && !StringsKt.isBlank(binding.passwordField.getPassword())));

            // Frees the TypedArray once the button text has been read.
            styledAttributes.recycle();
        }

        public void setPhoneNumber(String phoneNumber) {
            binding.phoneNumberField.setPhoneNumber(phoneNumber);
        }

        public void setCountryCode(String country) {
            binding.phoneNumberField.setCountryCode(country);
        }

        public String getPhoneNumber() {
            // Returns the field's E.164 form, not the raw getPhoneNumber text that the enable
            // checks read.
            return binding.phoneNumberField.getE164PhoneNumber();
        }

        public String getCountryCode() {
            return binding.phoneNumberField.getCountryCode();
        }

        public String getPassword() {
            return binding.passwordField.getPassword();
        }

        public boolean isThereMissingInfo() {
            // True when either field is blank or whitespace-only; unlike the button rule, it
            // ignores the checkbox.
            return StringsKt.isBlank(binding.passwordField.getPassword()) || StringsKt.isBlank(binding.phoneNumberField.getPhoneNumber());
        }

        public void showLoading(boolean isLoading) {

            if (isLoading) {
                // The spinner state is handled by the button; this only picks show or hide.
                binding.signUpButton.showLoading();
            } else {
                binding.signUpButton.hideLoading();
            }
        }

        public void setOnButtonClickListener(OnClickListener listener) {
            // Hands the listener straight to the sign-up button.
            binding.signUpButton.setOnClickListener(listener);
        }

        public interface TermsListener {
            void onTermsClicked();

            void onPrivacyPolicyClicked();
        }

        public void setOnTermsListener(TermsListener listener) {
            this.listener = listener;
        }

        public PhoneNumberField getPhoneNumberField() {
            // Exposes the field so callers can work on it beyond the setters above.
            return binding.phoneNumberField;
        }

        public SignUpFieldComponentLayoutBinding getBinding() {
            return binding;
        }
    }
