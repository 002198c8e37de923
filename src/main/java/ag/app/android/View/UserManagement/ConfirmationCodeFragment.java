/*
 * Fragment that asks the user for the SMS code sent to a phone number and hands it to a host
 * listener. onCreateView looks up each view in the layout, wraps them in a binding, shows the
 * phone number taken from the arguments, and hooks up the back arrow, the code input and the
 * resend text. When every digit is typed, SmsConfirmationInput calls smsCodeEntered, which shows a
 * spinner and passes the phone number and code to the listener; the host calls hideLoading once it
 * has checked the code. A new code can be requested at most once every 60 seconds. The host must
 * set listener before any code is entered or a resend is tapped.
 */
package ag.app.android.View.UserManagement;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.SmsEditText;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SmsConfirmationInput;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Lets the user enter the SMS confirmation code sent to their phone number
 * and request a new code.
 */
public class ConfirmationCodeFragment extends BaseFragment implements SmsConfirmationInput.ConfirmSmsCodeListener {
    /**
     * Time in milliseconds of the last accepted resend request; because it starts at 0, the first
     * tap always passes the 60000 ms check.
     */
    public long lastConfirmationCodeTime = 0;
    /**
     * Set by the host; smsCodeEntered and the resend click call it without a null check.
     */
    public ConfirmationCodeListener listener;
    /**
     * Read from the "PhoneNumber" argument in onCreateView; stays null when the fragment has no
     * arguments.
     */
    public String phoneNumber;
    /**
     * Assigned in onCreateView; onResume, smsCodeEntered, focusFirstNumber and hideLoading all
     * read it, so they rely on the view already being created.
     */
    public RoomTypeLayoutBinding binding;

    /**
     * Although marked for injection, it is overwritten in onCreateView with the provider taken
     * from the application component.
     */
    @Inject public FontProvider fontProvider;

    public interface BackButtonListener {
        void setBackButtonEnabled(boolean enable);
    }

    public interface ConfirmationCodeListener {
        /**
         * Called with the phone number and the code entered by the user
         * @param phoneNumber The phone number the code was sent to
         * @param confirmationCode The confirmation code given from the user
         */
        void OnCodeInput(String phoneNumber, String confirmationCode);

        /**
         *  Request a new confirmation code
         */
        void SendNewCode();
    }

    /**
     * onResume runs after onCreateView, so binding is already set when the first digit is focused.
     */
    @Override
    public void onResume() {
        super.onResume();
        focusFirstNumber();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bind the layout views, failing with the id of the first missing view
        View view = inflater.inflate(R.layout.confirmation_code_fragment, container, false);
        // Stays null unless every lookup below succeeds, which is how the failure case is detected
        // afterwards.
        RoomTypeLayoutBinding inflatedBinding = null;
        // missingId is updated before each lookup, so at any failure it holds the id of the view
        // that was not found.
        int missingId = R.id.app_bar;
        NavBar appBar = (NavBar) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBar != null) {
            missingId = R.id.code_layout;
            SmsConfirmationInput codeInput = (SmsConfirmationInput) ViewBindings.findChildViewById(view, R.id.code_layout);
            if (codeInput != null) {
                missingId = R.id.confirm_phone_container;
                FrameLayout confirmPhoneContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.confirm_phone_container);
                if (confirmPhoneContainer != null) {
                    // The inflated root itself serves as the ConstraintLayout and is passed twice
                    // to the binding constructor.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = R.id.error_text;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.error_text);
                    if (errorText != null) {
                        missingId = R.id.phone_number;
                        TextView phoneNumberText = (TextView) ViewBindings.findChildViewById(view, R.id.phone_number);
                        if (phoneNumberText != null) {
                            missingId = R.id.progress_bar;
                            LottieAnimationView progressBar = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress_bar);
                            if (progressBar != null) {
                                missingId = R.id.send_new_confirmation;
                                TextView sendNewConfirmation = (TextView) ViewBindings.findChildViewById(view, R.id.send_new_confirmation);
                                if (sendNewConfirmation != null) {
                                    missingId = R.id.signup_explanation_text;
                                    TextView explanationText = (TextView) ViewBindings.findChildViewById(view, R.id.signup_explanation_text);
                                    if (explanationText != null) {
                                        missingId = R.id.signup_header_text;
                                        TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.signup_header_text);
                                        if (headerText != null) {
                                            inflatedBinding = new RoomTypeLayoutBinding(rootLayout, appBar, codeInput,
                                                    confirmPhoneContainer, rootLayout, errorText, phoneNumberText,
                                                    progressBar, sendNewConfirmation, explanationText, headerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup leaves the binding null; the exception names the resource of the first
        // missing view, for example the code input if only the app bar was found.
        if (inflatedBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflatedBinding;

        // Takes the font provider from the application's Dagger component, which requires the
        // fragment to be attached to an activity.
        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component).fontProvider.get();
        // Without arguments, phoneNumber keeps its previous value.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("PhoneNumber");
        }
        ((TextView) binding.roomTypeText).setText(Utils.getString(getContext(), R.string.signUp_codeSentToPhone2));
        ((TextView) binding.plusSign).setText(String.format("%s.", phoneNumber));

        // The header view gets the bold font and the other three text views get the regular one.
        fontProvider.setFont((TextView) binding.roomTypeImage, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.roomTypeText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.plusSign, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.priceText, "Poppins-Regular");

        ((NavBar) binding.roomFeature1).setVisibility(View.VISIBLE);
        ((NavBar) binding.roomFeature1).setLeftActionIcon(NavBar.Icons.backArrow, v -> getActivity().getSupportFragmentManager().popBackStack());

        ((SmsConfirmationInput) binding.roomFeature2).setListener(this);

        ((TextView) binding.priceText).setOnClickListener(clicked -> {
            // Example: last accepted request at 100000 ms and tap at 130000 ms gives 30000 <
            // 60000, so an error is shown; a tap at 160000 ms gives 60000, so a new code is
            // requested and 160000 is stored.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastConfirmationCodeTime >= 60000) {
                this.listener.SendNewCode();
                lastConfirmationCodeTime = currentTime;
            } else {
                ((SmsConfirmationInput)binding.roomFeature2).setError(Utils.getString(getContext(), R.string.codeVerification_error_attemptedNewCodeTooSoon));
            }
        });

        // Returns the binding's root, which is the same view inflated above.
        return binding.getRoot();
    }

    /**
     * All digits are typed: the spinner runs while the listener checks the code.
     */
    @Override
    public void smsCodeEntered(String code) {
        ((LottieAnimationView) binding.roomTypeLayout).setVisibility(View.VISIBLE);
        // The spinner stays visible until the host calls hideLoading.
        listener.OnCodeInput(phoneNumber, code);
    }

    /**
     * Focus the first number location of the code and show the keyboard
     */
    public void focusFirstNumber() {
        // Highlights the first underscore of the code input, so its underscores list must not be
        // empty, then opens the keyboard on its edit field.
        SmsConfirmationInput codeInput = (SmsConfirmationInput) binding.roomFeature2;
        codeInput.highlightUnderScore(codeInput.underscores.get(0));
        Utils.showKeyboard((SmsEditText) codeInput.binding.agButton, codeInput.getContext());
    }

    /**
     * INVISIBLE hides the spinner but keeps its space in the layout, so the other views do not
     * shift.
     */
    public void hideLoading() {
        ((LottieAnimationView) binding.roomTypeLayout).setVisibility(View.INVISIBLE);
    }
}
