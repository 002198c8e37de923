/*
 * Shows one additional guest's registration form inside a parent fragment, pre-fills it and stores
 * what was entered. onCreateView pulls dependencies from the application component, styles the
 * title and next button, loads a per-hotel card setup, and fills the form from the booking's saved
 * guest map at this guest's number. If there is no saved entry, only nationality is filled, from
 * the current user. Pressing next either runs the required-field check at once or first validates
 * the phone number, whose result returns through interactionNumberResult. onStop writes the form
 * back into the guest map, and the parent hears about next and destroy through
 * AdditionalGuestListener.
 */
package ag.app.android.View.Hotel.RegistrationCard.AdditionalGuests;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RegistrationCard.AdditionalGuest;
import ag.app.android.Model.RegistrationCard.AdditionalGuestRegistrationCard;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.PhoneNumberField;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment;
import ag.app.android.databinding.AdditionalGuestFragmentLayoutBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.ScreenHelpers;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * handleNextPressed casts the parent fragment to AdditionalGuestListener, so this fragment expects
 * to be hosted by one.
 */
public class AdditionalGuestFragment extends BaseFragment implements Loading, CountryCodeAdapter.CountryCodeListener, PhoneNumberField.PhoneNumberInteractionListener {

    public AdditionalGuestFragmentLayoutBinding binding;

    /**
     * The injected fields are also assigned by hand at the start of onCreateView, so they are set
     * before that method uses them.
     */
    @Inject
    public HotelDb hotelDb;
    @Inject
    public FontProvider fontProvider;
    /**
     * Holds "Nationality" or "Country", set by the pickers in onStart just before the list opens;
     * while it is null a picked code is ignored.
     */
    public String countryCodeContext;
    @Inject
    public Preferences preferences;

    public AdditionalGuestFragment() {
    }

    public final String getBookingId() {
        // The booking id is the suffix of the storage key for this booking's guests; it is null
        // when there are no arguments.
        return getArguments() != null ? getArguments().getString("BookingIdKey") : null;
    }

    public final int getCurrentGuestNumber() {
        // This number is the key of this guest's entry in the guest map, for both loading and
        // saving; it is 0 without arguments.
        return getArguments() != null ? getArguments().getInt("CurrentGuestNumberKey") : 0;
    }

    public final void handleNextPressed() {
        // A true result means fields are missing, so the spinner stops and the user stays on this
        // guest; otherwise the parent advances.
        if (binding.guestInformationFormFill.highlightFieldsWithMissingInfo()) {
            hideLoading();
        } else {
            ((AdditionalGuestListener) getParentFragment()).onNextPressed();
        }
    }

    @Override
    public void interactionNumberResult(String number) {
        // Only the exact string "Valid" advances; any other result just stops the spinner.
        // hideLoading runs in both cases.
        if (number.equals("Valid")) handleNextPressed();
        hideLoading();
    }

    @Override
    public void showLoading() {
        binding.nextButton.showLoading();
    }

    @Override
    public void hideLoading() {
        binding.nextButton.hideLoading();
    }

    @Override
    public void onCountryCodeListItemClicked(CountryCode countryCode) {
        // Any context other than "Nationality" fills the country field.
        if (countryCodeContext != null) {
            if (countryCodeContext.equals("Nationality")) {
                binding.guestInformationFormFill.setNationality(countryCode);
            } else {
                binding.guestInformationFormFill.setCountry(countryCode);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = AdditionalGuestFragmentLayoutBinding.inflate(inflater, container, false);

        // Reads providers straight from the generated Dagger component on the application instead
        // of injecting this fragment.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        hotelDb = component.hotelDbProvider.get();
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();

        // Routes the results of validatePhoneNumber back to interactionNumberResult.
        binding.guestInformationFormFill.getPhoneNumberField().phoneNumberInteractionListener = this;

        fontProvider.setFont(binding.additionalGuestTitle, "Poppins-Medium");
        fontProvider.setFont(binding.additionalGuestTitle, "Poppins-Bold");

        binding.additionalGuestTitle.setText(Utils.getString(getContext(), R.string.registrationCard_additionalGuestTitle));

        String color = getArguments() != null ? getArguments().getString("HotelColorKey") : null;
        // Color.parseColor throws on a null or malformed string; the catch leaves the button at
        // its default colour.
        try {
            binding.nextButton.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdditionalGuestRegistrationCard additionalRegistrationCard;
        if (getArguments() != null) {
            String hotelId = getArguments().getString("HotelIdKey");
            // The card setup is cached under "ADDITIONAL_REGISTRATION_CARD" plus the hotel id; a
            // failed read or cast leaves it null, and null is passed on to setupView.
            try {
                additionalRegistrationCard = (AdditionalGuestRegistrationCard) hotelDb.db.getData("ADDITIONAL_REGISTRATION_CARD" + hotelId, AdditionalGuestRegistrationCard.class);
            } catch (Exception e) {
                additionalRegistrationCard = null;
            }
        } else {
            additionalRegistrationCard = null;
        }

        binding.guestInformationFormFill.setupView(color, null, null, additionalRegistrationCard, getChildFragmentManager());

        binding.nextButton.setOnClickListener(v -> {
            // An empty phone skips validation and goes straight to the required-field check;
            // otherwise advancing waits for the validation result.
            if (binding.guestInformationFormFill.getPhoneNumberField().getPhoneNumber().isEmpty()) {
                showLoading();
                handleNextPressed();
            } else {
                showLoading();
                binding.guestInformationFormFill.getPhoneNumberField().validatePhoneNumber();
            }
        });

        int currentGuestNumber = getCurrentGuestNumber();
        int totalGuestAmount = getArguments() != null ? getArguments().getInt("TotalGuestAmountKey") : 0;

        // Equal numbers mark the last guest: guest 3 of 3 gets the sign label, while guest 2 of 3
        // gets the next-guest label.
        if (totalGuestAmount == currentGuestNumber) {
            binding.nextButton.setButtonText(Utils.getString(getContext(), R.string.myRewards_signRegistration));
        } else {
            binding.nextButton.setButtonText(Utils.getString(getContext(), R.string.registrationCard_nextGuest));
        }

        // The map's keys are Object; the int guest number is autoboxed to Integer on lookup,
        // matching the keys onStop stores.
        HashMap<Object, AdditionalGuest> additionalGuestHashMap = hotelDb.getAdditionalGuests(getBookingId());
        User currentUser = preferences.getCurrentUser();

        if (additionalGuestHashMap == null) {

            binding.guestInformationFormFill.setNationality(currentUser.getNationality());

        } else {

            AdditionalGuest additionalGuest = additionalGuestHashMap.get(getCurrentGuestNumber());

            if (additionalGuest != null) {
                ProfileInformationForm form = binding.guestInformationFormFill;
                // A failure anywhere here stops the rest of the pre-fill; fields that were already
                // set keep their values.
                try {
                    form.binding.phoneNumberField.setCountryCode(additionalGuest.getCountryCodePrefix());
                    form.binding.phoneNumberField.setPhoneNumber(additionalGuest.getPhoneNumberNoCountryCode());
                    try {
                        // Stored name is "first last"
                        String[] nameParts = additionalGuest.getName().split(" ", 2);
                        // A name with no space throws on nameParts[1]. The first name is then set
                        // and the last name stays empty. "Ana Maria Lopez" gives "Ana" and
                        // "Maria Lopez".
                        form.setTextInField(nameParts[0], form.binding.firstNameField);
                        form.setTextInField(nameParts[1], form.binding.lastNameField);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The date of birth is reformatted for display only when it is not blank.
                    if (!TextHelpers.isBlank(additionalGuest.getDateOfBirth())) {
                        form.binding.dateOfBirthField.setText(User.getBirthDateFormat(additionalGuest.getDateOfBirth()));
                    }
                    form.setNationality(additionalGuest.getNationality());
                    form.setTextInField(additionalGuest.getAddress(), form.binding.streetField);
                    form.setTextInField(additionalGuest.getCity(), form.binding.cityField);
                    form.setTextInField(additionalGuest.getZipCode(), form.binding.zipCodeField);
                    form.setTextInField(additionalGuest.getCountry(), form.binding.countryField);
                    form.setTextInField(additionalGuest.getPassportNumber(), form.binding.passportNumber);
                    form.setTextInField(additionalGuest.getEmail(), form.binding.emailField);

                    if (!TextHelpers.isBlank(additionalGuest.getTitle())) {
                        // Known codes select their title; any other code, like a blank title,
                        // selects MRS.
                        switch (additionalGuest.getTitle()) {
                            case "MR":
                                form.onTitleClicked(form.binding.mrSelectable);
                                break;
                            case "MX":
                                form.onTitleClicked(form.binding.mxSelectable);
                                break;
                            case "MS":
                                form.onTitleClicked(form.binding.msSelectable);
                                break;
                            default:
                                form.onTitleClicked(form.binding.mrsSelectable);
                                break;
                        }
                    } else {
                        form.onTitleClicked(form.binding.mrsSelectable);
                    }

                    if (!TextHelpers.isBlank(additionalGuest.getGender())) {
                        // The stored gender is mapped to a constant first; anything other than
                        // MALE or NON-BINARY, and a blank gender, selects female.
                        String genderConstant = AdditionalGuest.getGenderConstant(form.getContext(), additionalGuest.getGender());
                        switch (genderConstant) {
                            case "MALE":
                                form.onGenderClicked(form.binding.maleSelectable);
                                break;
                            case "NON-BINARY":
                                form.onGenderClicked(form.binding.nonBinarySelectable);
                                break;
                            default:
                                form.onGenderClicked(form.binding.femaleSelectable);
                                break;
                        }
                    } else {
                        form.onGenderClicked(form.binding.femaleSelectable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                binding.guestInformationFormFill.setNationality(currentUser.getNationality());
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each picker sets countryCodeContext before opening the list, so the picked code goes to
        // the field that opened it.
        binding.guestInformationFormFill.setNationalityPickerOnClickListener(v -> {
            countryCodeContext = "Nationality";
            showCountryCodes();
        });

        binding.guestInformationFormFill.setOnCountryClickableListener(v -> {
            countryCodeContext = "Country";
            showCountryCodes();
        });
    }

    /**
     * Opens the country list for the field countryCodeContext names; the pick comes back to
     * onCountryCodeListItemClicked.
     */
    private void showCountryCodes() {
        Utils.hideKeyboard(getActivity());
        CountryCodeFragment countryCodeFragment = CountryCodeFragment.newInstance(countryCodeContext);
        // With the listener set, a pick calls back onCountryCodeListItemClicked on this fragment.
        countryCodeFragment.listener = this;
        ScreenHelpers.showBottomSheetFragment(countryCodeFragment, getChildFragmentManager());
    }

    @Override
    public void onStop() {
        try {
            // The map is reloaded first so other guests' entries survive; saving guest 2 replaces
            // only key 2 and keeps entries 1 and 3.
            HashMap<Object, AdditionalGuest> additionalGuestHashMap = hotelDb.getAdditionalGuests(getBookingId());
            // No stored map yet means this guest starts a new one.
            if (additionalGuestHashMap == null) additionalGuestHashMap = new HashMap<>();

            AdditionalGuest additionalGuest = binding.guestInformationFormFill.createAdditionalGuestFromFields();
            additionalGuestHashMap.put(getCurrentGuestNumber(), additionalGuest);

            // Written under "ADDITIONAL_GUEST" plus the booking id; any failure in this block is
            // only logged, and the stop goes on.
            hotelDb.db.putData("ADDITIONAL_GUEST" + getBookingId(), additionalGuestHashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The save runs before super.onStop while the binding still holds the form views.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            ((AdditionalGuestListener) getParentFragment()).onAdditionalGuestFragmentDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
