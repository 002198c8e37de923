/*
 * Wraps a phone number input with a country calling-code prefix and routes its validation through
 * PhoneNumberController. At construction it takes its collaborators from the application
 * component, registers itself as the controller's validity callback and, depending on styled
 * attributes, as its availability callback. It also picks an initial prefix from stored
 * preferences or a country-code request. Validation starts either when the input loses focus or
 * through validatePhoneNumber; each start records an ActionContext in currentAction. Results reach
 * phoneNumberError or phoneNumberAvailability, which pass a result string to
 * triggerResponseCallback. That method uses the last recorded action to choose between the
 * interaction listener and the focus listener.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.PhoneNumberController;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.PhoneNumberValidation;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.HomeScreen.Connect.ShareBookingFragment;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodePresenter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodesCallback;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeView;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.PhoneInputBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Phone Number Field used to handle phone number input.
 * <p>
 * Component encapsulates the phone number validation logic, including getting the country code, phone format and results for validation.
 */

public class PhoneNumberField extends LinearLayout
        implements PhoneNumberController.PhoneNumberValidCallback, CountryCodeAdapter.CountryCodeListener,
        PhoneNumberController.PhoneNumberAvailabilityCallback, CountryCodeView {

    /**
     * Bound from the inflated root before the edit-mode check, so preview instances still have
     * their views.
     */
    public final PhoneInputBinding binding;

    /**
     * Records what started the latest validation, so the result can be sent to the matching
     * listener.
     */
    public enum ActionContext {
        Interaction,
        Focus
    }
    /**
     * Starts as Focus, so a result that arrives before any validation has been started goes to the
     * focus listener.
     */
    public ActionContext currentAction = ActionContext.Focus;

    public interface PhoneNumberInteractionListener {
        void interactionNumberResult(String result);
    }

    public interface PhoneNumberFocusListener {
        void focusNumberResult(String result);
    }

    /**
     * Receives results of validations started by validatePhoneNumber; a null listener means those
     * results are dropped.
     */
    public PhoneNumberInteractionListener phoneNumberInteractionListener;
    public PhoneNumberFocusListener phoneNumberFocusListener;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public PhoneNumberController phoneNumberController;

    @Inject
    public Preferences preferences;

    /**
     * Optional; when set, the focus listener checks it for an open sheet and skips validation
     * while one is showing.
     */
    public FragmentManager fragmentManager;

    @Inject
    public CountryCodePresenter countryCodePresenter;

    public PhoneNumberField(Context context) {
        this(context, null);
    }

    public PhoneNumberField(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.phone_input, this, false);
        addView(root);

        // Binding happens before the isInEditMode return, so layout previews render the views
        // without touching the application component.
        binding = PhoneInputBinding.bind(root);

        if (isInEditMode()) {
            return;
        }

        // The context's application must be an AeroGuestApplication with a built component,
        // otherwise this cast or dereference fails.
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = daggerIApplicationsComponent.fontProvider.get();
        phoneNumberController = daggerIApplicationsComponent.phoneNumberController();
        preferences = daggerIApplicationsComponent.preferences();
        countryCodePresenter = daggerIApplicationsComponent.countryCodePresenter();
        // Attaching this field as the presenter's view lets country-code results from the request
        // in setupCountryCodePrefix come back to this field.
        countryCodePresenter.attachView(this);

        fontProvider.setFont(binding.inputPhoneNumber, "Poppins-Regular");
        fontProvider.setFont(binding.internationalFormatDisclaimer, "Poppins-Regular");
        fontProvider.setFont(binding.countryCodePrefix, "Poppins-Regular");

        // The controller has a single callback field, so the last PhoneNumberField constructed
        // against the same controller instance receives validity results.
        phoneNumberController.phoneNumberValidCallback = this;

        // Attributes are read by index from the PhoneNumberField styleable: format validation
        // defaults to on and availability validation defaults to off.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.PhoneNumberField, 0, 0);
        final boolean validateFormat = a.getBoolean(1, true);
        final boolean validateAvailability = a.getBoolean(0, false);

        // The focus listener is already initialised here, because instance field initialisers run
        // before the constructor body continues after super.
        if (validateFormat) {
            setOnFocusListener();
        }

        if (validateAvailability) {
            phoneNumberController.phoneNumberAvailabilityCallback = this;
        }

        // Passing null takes the stored or fetched branch of setupCountryCodePrefix, never the
        // list branch.
        setupCountryCodePrefix(null);

        binding.countryCodeTopView.setOnClickListener(new CountryCodeClickListener(this));
        // The TypedArray is recycled only after both flags have been read.
        a.recycle();
    }

    /**
     * Joins the prefix text and the typed number with no separator: "+44" and "7700900123" give
     * "+447700900123".
     */
    public String getFullPhoneNumber() {
        return String.format("%s%s", binding.countryCodePrefix.getText().toString(), binding.inputPhoneNumber.getText().toString());
    }

    public String getInternationalPhoneNumber() {
        // Both getters depend on the controller's latest validation and return empty text until
        // one exists.
        PhoneNumberValidation latestValidation = phoneNumberController.latestValidation;
        return latestValidation != null ? latestValidation.getInternationalNumber() : "";
    }

    public String getE164PhoneNumber() {
        PhoneNumberValidation latestValidation = phoneNumberController.latestValidation;
        return latestValidation != null ? latestValidation.getE164Number() : "";
    }

    public String getPhoneNumber() {
        return binding.inputPhoneNumber.getText().toString();
    }

    /**
     * Removes every occurrence of the prefix text from the E.164 number: "+447700900123" with
     * prefix "+44" gives "7700900123". If getE164Number returns null, replace throws, the
     * exception is caught and empty text is returned.
     */
    public String getE164PhoneNumberNoCountryCode() {
        String phoneNumberIndicator = getE164PhoneNumber();
        String indicatorWithoutPrefix = getCountryCode();
        try {
            return phoneNumberIndicator.replace(String.format("%s", indicatorWithoutPrefix), "");
        } catch (Exception e) {
        }

        return "";
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setDefaultCountryCode(String countryCode) {
        setCountryCode(countryCode);
    }

    public void setUnderlineColor(int color) {
        binding.phoneNumberUnderline.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setOnTextChangedListener(TextWatcher textChangeListener) {
        binding.inputPhoneNumber.addTextChangedListener(textChangeListener);
    }

    @Override
    public void setupCountryCodePrefix(ArrayList<CountryCode> listOfCountries) {

        // A non-empty list lets the controller choose a country; the prefix changes only if that
        // country has at least one calling code, otherwise the current prefix stays.
        if (listOfCountries != null && !listOfCountries.isEmpty()) {
            CountryCode countryCodeSource = phoneNumberController.getCountryCode(listOfCountries);

            if (countryCodeSource != null && countryCodeSource.getCallingCodes() != null && !countryCodeSource.getCallingCodes().isEmpty()) {
                setCountryCode(countryCodeSource.getFirstCallingCodeWithPrefix());
            }
        } else {
            // Without a list, a country stored in preferences, such as one picked in
            // onCountryCodeListItemClicked, is used if it has calling codes.
            CountryCode deviceCountryCode = preferences.getCurrentCountryCode();

            if (deviceCountryCode != null && deviceCountryCode.getCallingCodes() != null && !deviceCountryCode.getCallingCodes().isEmpty()) {
                setCountryCode(deviceCountryCode.getFirstCallingCodeWithPrefix());
            } else {
                // Otherwise the country code is requested asynchronously, and CountryCodesCallback
                // delivers the response to the presenter.
                countryCodePresenter.v2UserApi.getCountryCode()
                        .enqueue(new CountryCodesCallback(countryCodePresenter));
            }
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        binding.inputPhoneNumber.setText(phoneNumber);
        // Moves the cursor to the end of the newly set text.
        binding.inputPhoneNumber.setSelection(binding.inputPhoneNumber.getText().length());
    }

    /** User Intereaction Phone Validation */

    public void validatePhoneNumber() {
        // Set before the request, so triggerResponseCallback sends this validation's result to the
        // interaction listener.
        currentAction = ActionContext.Interaction;
        phoneNumberController.isValidPhoneNumber(getCountryCode(), getFullPhoneNumber());
    }

    public void setOnFocusListener() {
        binding.inputPhoneNumber.setOnFocusChangeListener(validateFormatFocusListener);
    }

    public void setCountryCode(String countryCode) {
        binding.countryCodePrefix.setText(countryCode);
    }

    @Override
    public void onCountryCodeListItemClicked(CountryCode countryCode) {
        // Storing the choice makes later calls to setupCountryCodePrefix(null) start from this
        // country.
        preferences.setCurrentCountryCode(countryCode);
        setCountryCode(countryCode.getFirstCallingCodeWithPrefix());
    }

    public void phoneNumberError(String errorCode) {
        // UI is shown only while the context is a BaseActivity that is not finishing; in every
        // case the result "Invalid" is still reported below.
        if (this.getContext() != null && this.getContext() instanceof BaseActivity && !((BaseActivity) this.getContext()).isFinishing()) {
            Fragment fragment = ((BaseActivity) this.getContext()).getSupportFragmentManager().getFragments().stream().filter(fragment1 -> fragment1 instanceof ShareBookingFragment).findFirst().orElse(null);

            // While a ShareBookingFragment is among the activity's fragments, a generic share
            // error is shown instead of the dialog, and the errorCode text is not displayed.
            if (fragment instanceof ShareBookingFragment) {
                ((BaseActivity) this.getContext()).showError(Utils.getString(this.getContext(), R.string.shareKey_unable_to_share));
            } else {
                ConfirmationDialog.Builder phoneNumberErrorDialog = new ConfirmationDialog.Builder(this.getContext(), fontProvider);
                phoneNumberErrorDialog.image = Utils.getDrawable(this.getContext(), R.drawable.ic_circle_with_exclamation_mark);
                phoneNumberErrorDialog.title = errorCode;
                phoneNumberErrorDialog.confirmationText = Utils.getString(this.getContext(), R.string.common_tryAgain);
                phoneNumberErrorDialog.color = Utils.getColor(this.getContext(), R.color.colorPrimary);
                phoneNumberErrorDialog.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
                    @Override
                    public void onActionSkipped() {
                    }

                    @Override
                    public void onActionConfirmed() {
                        // Confirming "try again" returns focus to the input with the cursor at the
                        // end of the existing text.
                        binding.inputPhoneNumber.requestFocus();
                        binding.inputPhoneNumber.setSelection(binding.inputPhoneNumber.getText().length());
                    }
                };
                phoneNumberErrorDialog.show();
            }
        }

        // Reported whether or not any UI appeared, and routed by currentAction.
        triggerResponseCallback("Invalid");
    }

    public void phoneNumberAvailability(boolean available, String phoneNumber) {
        // Maps the availability flag to "Available" or "Unavailable"; the phoneNumber argument is
        // not used.
        triggerResponseCallback(available ? "Available" : "Unavailable");
    }

    public OnFocusChangeListener validateFormatFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            FragmentManager manager = null;
            if (fragmentManager != null) {
                manager = fragmentManager;
            }

            // Validation is skipped while a fragment tagged "SheetTag" is present, and that check
            // runs only when a fragment manager was supplied.
            if (manager != null && manager.findFragmentByTag("SheetTag") != null) {
                return;
            }

            // dont validate empty strings
            if (getPhoneNumber().isEmpty()) {
                return;
            }

            // Losing focus marks the action as Focus, dims the underline and starts validation;
            // gaining focus hides the format disclaimer and darkens the underline.
            if (!hasFocus) {
                currentAction = ActionContext.Focus;
                setUnderlineColor(Utils.getColor(getContext(), R.color.colorPrimaryDeactivated));
                phoneNumberController.isValidPhoneNumber(getCountryCode(), getFullPhoneNumber());
            } else {
                binding.internationalFormatDisclaimer.setVisibility(INVISIBLE);
                setUnderlineColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
            }
        }
    };

    /**
     * Exceptions thrown by either listener are caught and printed, so they do not propagate into
     * the controller or dialog code that reported the result.
     */
    public final void triggerResponseCallback(String result) {
        try {
            switch (currentAction) {
                case Interaction:
                    if (phoneNumberInteractionListener != null) {
                        phoneNumberInteractionListener.interactionNumberResult(result);
                    }
                    break;

                // Focus and any other value both go to the focus listener.
                default:
                    if (phoneNumberFocusListener != null) {
                        phoneNumberFocusListener.focusNumberResult(result);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the prefix text as shown, never null, possibly empty until a prefix is set.
     */
    public String getCountryCode() {
        return binding.countryCodePrefix.getText().toString();
    }
}
