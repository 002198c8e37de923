/*
 * Inflates a guest profile form, hides the inputs a registration card does not ask for, prefills
 * it from a User, checks it for missing values and reads the entries back as a User, an
 * AdditionalGuest or a company record. The expected order is the two-argument constructor, then
 * setupView. The constructor inflates the layout, takes its dependencies from the application's
 * Dagger component and wires the bubble clicks. setupView stores the hotel colour, converts the
 * card into baseRegCard, hides fields through setupFields and then calls preFillFields. Title,
 * gender and purpose each behave as a single-choice group, held in selectedTitle, selectedGender
 * and selectedPurpose. Validation and the getters all read baseRegCard and passportRequired, and
 * nationality changes can update passportRequired through handleAlpha2Code.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.RegistrationCard.AdditionalGuest;
import ag.app.android.Model.RegistrationCard.AdditionalGuestRegistrationCard;
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.Model.RegistrationCard.CompanyInformationModel;
import ag.app.android.Model.RegistrationCard.HotelRegistrationCard;
import ag.app.android.Model.User.Address;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;
import ag.app.android.aeroguest.databinding.ProfileInformationFormFillBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileInformationForm extends LinearLayout {

    public static int $r8$clinit;
    /**
     * Starts false and is reset from the card in setupFields. handleAlpha2Code turns it off when
     * the nationality's alpha-2 code is in the card's exclusion list.
     * highlightFieldsWithMissingInfo checks this flag, not the card, when deciding whether the
     * passport number and expiry date must be filled.
     */
    public boolean passportRequired;
    /**
     * Colour string handed to Color.parseColor for checked checkboxes and passed to every bubble's
     * setSelected. It is null until setupView assigns it.
     */
    public String hotelColor;
    /**
     * Null until setupView parses one of the three known card types.
     * highlightFieldsWithMissingInfo and setCountry handle null. getUserFromFields,
     * getFirstMissingField and setCompanyCountry read the card directly, so setupView must have
     * produced a card before they are called.
     */
    public BaseRegistrationCard baseRegCard;

    /**
     * The three selections are null until a bubble is tapped or preFillFields picks one. Each one
     * then holds a member of the matching list below.
     */
    public SelectableBubbleItem selectedTitle;
    public SelectableBubbleItem selectedGender;
    public SelectableBubbleItem selectedPurpose;
    /**
     * Bubble groups used to attach click handlers. purposes is also walked when clearing the
     * purpose selection and when showing purpose errors.
     */
    public final List<SelectableBubbleItem> titles;
    public final List<SelectableBubbleItem> purposes;
    public final List<SelectableBubbleItem> genders;

    /**
     * The constructor sets this only after inflating, so it stays null when the one-argument
     * constructor is used.
     */
    public ProfileInformationFormFillBinding binding;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public V2UserApi v2UserApi;

    @Inject
    public Preferences preferences;

    @Inject
    public UserDb userDb;

    /**
     * Leaves the view empty. It inflates nothing and leaves binding null, so every method that
     * touches binding needs the two-argument constructor.
     */
    public ProfileInformationForm(Context context) {
        super(context);
        passportRequired = false;
        titles = new ArrayList<>();
        purposes = new ArrayList<>();
        genders = new ArrayList<>();
    }

    public ProfileInformationForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        passportRequired = false;
        titles = new ArrayList<>();
        purposes = new ArrayList<>();
        genders = new ArrayList<>();

        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this LinearLayout and can be bound below.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.profile_information_form_fill, this, false);
        addView(view);
        binding = ProfileInformationFormFillBinding.bind(view);

        // isInEditMode is true inside layout preview tools. Returning here keeps the inflated
        // layout but skips the cast to the application class, the fonts and the listeners, which
        // only run on a device.
        if (isInEditMode()) {
            return;
        }

        // Cast to the generated component class so its provider fields can be read directly. This
        // throws ClassCastException if the application's component is some other implementation.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = component.fontProvider.get();
        preferences = component.preferences();
        v2UserApi = component.providesUserApiV2Provider.get();
        userDb = component.userDbProvider.get();

        fontProvider.setFont(binding.informationTitle, "Poppins-Bold");
        fontProvider.setFont(binding.addressTitle, "Poppins-Bold");
        fontProvider.setFont(binding.genderHeader, "Poppins-Regular");
        fontProvider.setFont(binding.titleHeader, "Poppins-Regular");
        fontProvider.setFont(binding.phoneNumberLabel, "Poppins-Regular");
        fontProvider.setFont(binding.contactTitle, "Poppins-Bold");

        // List
        titles.add(binding.mrSelectable);
        titles.add(binding.mrsSelectable);
        titles.add(binding.msSelectable);
        titles.add(binding.mxSelectable);

        purposes.add(binding.leisureSelectable);
        purposes.add(binding.otherSelectable);
        purposes.add(binding.businessSelectable);

        genders.add(binding.maleSelectable);
        genders.add(binding.femaleSelectable);
        genders.add(binding.nonBinarySelectable);

        // Each lambda captures its own loop variable. A tap therefore passes that exact bubble to
        // the group handler, which clears the other bubbles in the group before selecting it.
        for(SelectableBubbleItem selectableBubbleItem : titles) {
            selectableBubbleItem.setOnClickListener(v -> onTitleClicked(selectableBubbleItem));
        }

        for(SelectableBubbleItem selectableBubbleItem : purposes) {
            selectableBubbleItem.setOnClickListener(v -> onPurposesClicked(selectableBubbleItem));
        }

        for(SelectableBubbleItem selectableBubbleItem : genders) {
            selectableBubbleItem.setOnClickListener(v -> onGenderClicked(selectableBubbleItem));
        }

        // Combining the text class with the email variation gives the keyboard an email layout.
        // Validation of the address happens later, in highlightFieldsWithMissingInfo.
        binding.emailField.setEditTextType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Kept non-focusable so a tap never opens the keyboard. The value comes from the overlay
        // listener set by setOnCountryClickableListener, and the caller then calls setCountry.
        binding.countryField.setFocusable(false);

        //Dont show keyboard when editext clicked
        binding.nationalityField.setFocusable(false);
    }

    /**
     * Tints the checkbox grey, and with the hotel colour while checked and hotelColor is set.
     * LinkMovementMethod lets link spans in the checkbox label respond to taps. Color.parseColor
     * throws on a malformed hotelColor.
     */
    private void setupCheckBox(final CheckBox checkBox) {
        checkBox.setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.fat_grey)));
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && hotelColor != null) {
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(hotelColor)));
            } else {
                checkBox.setButtonTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.fat_grey)));
            }
        });
    }

    public ProfileInformationFormFillBinding getBinding() {
        return binding;
    }

    public PhoneNumberField getPhoneNumberField() {
        return binding.phoneNumberField;
    }

    /**
     * Decides whether the passport section shows. Example: the card requires a passport and
     * excludes codes A and B. Code B hides the section and sets passportRequired false. Code C
     * shows it and sets passportRequired true. A null code, a missing card, a card that does not
     * require a passport or an empty exclusion list all lead to the visible branch.
     * passportRequired then copies the card flag, or is false without a card.
     */
    public final void handleAlpha2Code(String alpha2Code) {
        boolean countriesExcludedFromPassportNumber = false;

        // The match is an exact, case-sensitive equals. Null entries in the exclusion list are
        // skipped, and the loop stops at the first hit.
        if (alpha2Code != null && baseRegCard != null && baseRegCard.isPassportIsRequired() && !Utils.isCollectionEmpty(baseRegCard.getCountriesExcludedFromPassportNumber())) {
            for (String excludedAlpha2Code : baseRegCard.getCountriesExcludedFromPassportNumber()) {
                if (excludedAlpha2Code != null && excludedAlpha2Code.equals(alpha2Code)) {
                    countriesExcludedFromPassportNumber = true;
                    break;
                }
            }
        }

        if (countriesExcludedFromPassportNumber) {
            binding.passportInformationLayout.setVisibility(GONE);
            passportRequired = false;
        } else {
            binding.passportInformationLayout.setVisibility(VISIBLE);
            passportRequired = baseRegCard != null && baseRegCard.isPassportIsRequired();
        }
    }

    /**
     * Only hides views and never makes them visible again. Running it for a second card therefore
     * cannot restore fields that an earlier card removed.
     */
    private void setupFields(BaseRegistrationCard registrationCard) {
        //Hide cursor in address and nationality

        binding.nationalityField.setFocusable(false);
        binding.nationalityField.setClickable(false);

        binding.countryField.setFocusable(false);
        binding.countryField.setClickable(false);


        // Preselects leisure, so selectedPurpose is never null after setup and the company block
        // starts hidden. As a result, the missing-purpose check in highlightFieldsWithMissingInfo
        // only fires if setup never ran.
        onPurposesClicked(binding.leisureSelectable);

        binding.dateOfBirthField.getMaterialEditText().setImeOption(EditorInfo.IME_ACTION_NEXT);

        // When neither name is required, the whole name row goes. When only one is missing, that
        // field and the shared nameSpace go. The company state check sits inside this else branch,
        // so it runs only when at least one name is required.
        if (!registrationCard.isFirstNameIsRequired() && !registrationCard.isLastNameIsRequired()) {
            binding.nameInformationLayout.setVisibility(GONE);
        } else {
            if (!registrationCard.isFirstNameIsRequired()) {
                binding.firstNameField.setVisibility(GONE);
                binding.nameSpace.setVisibility(GONE);
            }

            if (!registrationCard.isLastNameIsRequired()) {
                binding.lastNameField.setVisibility(GONE);
                binding.nameSpace.setVisibility(GONE);
            }

            if (!registrationCard.isCompanyStateRequired()) {
                binding.companyStateField.setVisibility(GONE);
                binding.companyStateSpace.setVisibility(GONE);
            }
        }

        // Same pattern for the street row: hide the whole row when neither the street nor the zip
        // code is needed, otherwise hide only the unused field and its spacer.
        if (!registrationCard.isAddressIsRequired() && !registrationCard.isZipCodeIsRequired()) {
            binding.streetInformationLayout.setVisibility(GONE);
        } else {
            if (!registrationCard.isAddressIsRequired()) {
                binding.streetField.setVisibility(GONE);
                binding.streetSpace.setVisibility(GONE);
            }

            if (!registrationCard.isZipCodeIsRequired()) {
                binding.zipCodeField.setVisibility(GONE);
                binding.stateSpace.setVisibility(GONE);
            }
        }

        if (!registrationCard.isStateIsRequired()) {
            binding.stateField.setVisibility(GONE);
            binding.stateSpace.setVisibility(GONE);
        }

        if (!registrationCard.isNationalityIsRequired()) {
            binding.nationalityContainer.setVisibility(GONE);
            binding.nationalitySpace.setVisibility(GONE);
        }

        // Resets the flag from the card each time fields are set up. Nationality set afterwards
        // can still clear it through handleAlpha2Code.
        passportRequired = registrationCard.isPassportIsRequired();

        if (!registrationCard.isPassportIsRequired()) {
            binding.passportInformationLayout.setVisibility(GONE);
        }

        if (!registrationCard.isDateOfBirthIsRequired()) {
            binding.dateOfBirthField.setVisibility(GONE);
        }

        // The city and country row follows the same rule. A missing city also hides streetSpace,
        // which is the spacer next to the city field.
        if (!registrationCard.isCityIsRequired() && !registrationCard.isCountryIsRequired()) {
            binding.cityInformationLayout.setVisibility(GONE);
        } else {
            if (!registrationCard.isCityIsRequired()) {
                binding.streetSpace.setVisibility(GONE);
                binding.cityField.setVisibility(GONE);
            }

            if (!registrationCard.isCountryIsRequired()) {
                binding.countryField.setVisibility(GONE);
            }
        }

        if (!registrationCard.isEmailIsRequired()) {
            binding.emailField.setVisibility(GONE);
        }

        if (!registrationCard.isGenderIsRequired()) {
            binding.genderInformationLayout.setVisibility(GONE);
            binding.genderHeader.setVisibility(GONE);
        }

        if (!registrationCard.isTitleIsRequired()) {
            binding.titleInformationLayout.setVisibility(GONE);
            binding.titleHeader.setVisibility(GONE);
        }

        if (!registrationCard.isPurposeRequired()) {
            binding.purposeHeader.setVisibility(GONE);
            binding.purposeInformationLayout.setVisibility(GONE);
        }

        // These checks read the visibility produced by the hiding steps above, so this block must
        // stay after them. The section title is hidden only when nothing in its section remains.
        if (!registrationCard.isGenderIsRequired() && !registrationCard.isTitleIsRequired() && binding.nameInformationLayout.getVisibility() != VISIBLE && binding.nationalityInformationLayout.getVisibility() != VISIBLE && binding.dateOfBirthField.getVisibility() != VISIBLE) {
            binding.informationTitle.setVisibility(GONE);
        }

        // Same ordering rule: the address title goes only once both the street row and the city
        // row have already been hidden.
        if (binding.streetInformationLayout.getVisibility() != VISIBLE && binding.cityInformationLayout.getVisibility() != VISIBLE) {
            binding.addressTitle.setVisibility(GONE);
        }
    }

    /**
     * Returns true when any required input is missing or invalid, and also returns true when there
     * is no card, which counts as incomplete. It does not stop at the first problem, so every
     * failing date, phone, email and bubble group gets its error state in a single pass.
     */
    public boolean highlightFieldsWithMissingInfo() {
        if (baseRegCard == null) {
            return true;
        }

        boolean hasEmptyFields = false;

        if (baseRegCard.isFirstNameIsRequired() && (binding.firstNameField.hasEmptyContent())) {
            hasEmptyFields = true;
        }

        if (baseRegCard.isLastNameIsRequired() && (binding.lastNameField.hasEmptyContent())) {
            hasEmptyFields = true;
        }

        // The birth date must pass DateUtils.isPastStringDateValid and the passport expiry must
        // pass isFutureStringDateValid. A filled but wrongly formatted or wrongly timed date
        // therefore fails the same way as an empty one.
        if (baseRegCard.isDateOfBirthIsRequired() && !DateUtils.isPastStringDateValid(binding.dateOfBirthField.getDate())) {
            binding.dateOfBirthField.getMaterialEditText().showError();
            hasEmptyFields = true;
        }

        if (passportRequired && !DateUtils.isFutureStringDateValid(binding.expiryDateField.getDate())) {
            binding.expiryDateField.getMaterialEditText().showError();
            hasEmptyFields = true;
        }

        if (baseRegCard.isAddressIsRequired() && binding.streetField.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        if (baseRegCard.isCityIsRequired() && binding.cityField.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        if (baseRegCard.isZipCodeIsRequired() && binding.zipCodeField.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        if (passportRequired && binding.passportNumber.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        if (baseRegCard.isCountryIsRequired() && binding.countryField.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        if (baseRegCard.isNationalityIsRequired() && binding.nationalityField.hasEmptyContent()) {
            hasEmptyFields = true;
        }

        // The phone field has no showError, so a missing number is flagged by turning its
        // underline red.
        if (baseRegCard.isPhoneNumberIsRequired() && TextHelpers.isBlank(binding.phoneNumberField.getPhoneNumber())) {
            binding.phoneNumberField.setUnderlineColor(Utils.getColor(getContext(), R.color.alizaring_red));
            hasEmptyFields = true;
        }

        if (baseRegCard.isEmailIsRequired() && (binding.emailField.hasEmptyContent() || !Patterns.EMAIL_ADDRESS.matcher(binding.emailField.getText().trim()).matches())) {
            binding.emailField.showError();
            hasEmptyFields = true;
        }

        if (selectedGender == null && baseRegCard.isGenderIsRequired()) {
            binding.femaleSelectable.showError();
            binding.maleSelectable.showError();
            binding.nonBinarySelectable.showError();
            hasEmptyFields = true;
        }

        if (selectedTitle == null && baseRegCard.isTitleIsRequired()) {
            binding.mrSelectable.showError();
            binding.mrsSelectable.showError();
            binding.mxSelectable.showError();
            binding.msSelectable.showError();
            hasEmptyFields = true;
        }

        if (selectedPurpose == null && baseRegCard.isPurposeRequired()) {
            for(SelectableBubbleItem item : purposes) {
                item.showError();
            }

            hasEmptyFields = true;
        }

        // Company fields are only checked when the business bubble is selected. The address parts
        // count only while visible, so a state field that setCompanyCountry hid cannot block the
        // form. Name and CVR are checked even when no company address is required.
        if (selectedPurpose != null && selectedPurpose.equals(binding.businessSelectable)) {
            if (baseRegCard.isCompanyAddressRequired()) {
                if (baseRegCard.isCompanyStateRequired() && binding.companyStateField.getVisibility() == VISIBLE && binding.companyStateField.hasEmptyContent()) {
                    hasEmptyFields = true;
                }

                if (binding.companyCountryField.hasEmptyContent() && binding.companyCountryField.getVisibility() == VISIBLE) {
                    hasEmptyFields = true;
                }

                if (binding.companyZipField.hasEmptyContent() && binding.companyZipField.getVisibility() == VISIBLE) {
                    hasEmptyFields = true;
                }

                if (binding.companyCityField.hasEmptyContent() && binding.companyCityField.getVisibility() == VISIBLE) {
                    hasEmptyFields = true;
                }

                if (binding.companyStreetField.hasEmptyContent() && binding.companyStreetField.getVisibility() == VISIBLE) {
                    hasEmptyFields = true;
                }
            }

            if (baseRegCard.isCompanyNameRequired() && binding.companyNameField.hasEmptyContent()) {
                hasEmptyFields = true;
            }

            if (baseRegCard.isCVRRequired() && binding.companyCvrField.hasEmptyContent()) {
                hasEmptyFields = true;
            }
        }

        return hasEmptyFields;
    }

    /**
     * Ignores the card and copies every field as it stands, including hidden ones. The full name
     * is the first and last name joined by one space, so an empty first name gives " Smith" and
     * two empty names give a single space. Title and gender are null when no bubble is selected.
     */
    public AdditionalGuest createAdditionalGuestFromFields() {
        String completeName = "";

        if (binding.firstNameField.getText() != null) {
            completeName += binding.firstNameField.getText();
        }

        completeName += " ";

        if (binding.lastNameField.getText() != null) {
            completeName += binding.lastNameField.getText();
        }

        return new AdditionalGuest(
                selectedTitle != null ? User.getTitleConstant(getContext(), selectedTitle.getSortBy()) : null,
                completeName,
                binding.firstNameField.getText(),
                binding.lastNameField.getText(),
                binding.streetField.getText(),
                binding.cityField.getText(),
                binding.zipCodeField.getText(),
                binding.countryField.getText(),
                binding.passportNumber.getText(),
                binding.phoneNumberField.getE164PhoneNumber(),
                binding.emailField.getText(),
                binding.dateOfBirthField.getDate(),
                binding.nationalityField.getText(),
                selectedGender != null ? User.getGenderConstant(getContext(), selectedGender.getSortBy()) : null,
                binding.phoneNumberField.getCountryCode()
        );
    }

    /**
     * Starts from the stored current user, or a new User if there is none. A field overwrites the
     * user's value only when the card requires it and the input is not blank, so every other value
     * keeps its stored content. When title or gender is required, its selection must already be
     * set, because getSortBy is read without a null check.
     */
    public User getUserFromFields() {
        User user = preferences.getCurrentUser();

        if (user == null) {
            user = new User();
        }

        if (baseRegCard.isFirstNameIsRequired() && !TextHelpers.isBlank(binding.firstNameField.getText())) {
            user.setFirstName(binding.firstNameField.getText());
        }

        if (baseRegCard.isLastNameIsRequired() && !TextHelpers.isBlank(binding.lastNameField.getText())) {
            user.setLastName(binding.lastNameField.getText());
        }

        // Creates an empty Address first so the address setters below always have an object to
        // write into.
        if (user.getAddress() == null) {
            user.setAddress(new Address());
        }

        if (baseRegCard.isAddressIsRequired() && !TextHelpers.isBlank(binding.streetField.getText())) {
            user.getAddress().setStreetName(binding.streetField.getText());
        }

        if (baseRegCard.isCityIsRequired() && !TextHelpers.isBlank(binding.cityField.getText())) {
            user.getAddress().setCity(binding.cityField.getText());
        }

        if (baseRegCard.isZipCodeIsRequired() && !TextHelpers.isBlank(binding.zipCodeField.getText())) {
            user.getAddress().setPostcode(binding.zipCodeField.getText());
        }

        if (baseRegCard.isCountryIsRequired() && !TextHelpers.isBlank(binding.countryField.getText())) {
            user.getAddress().setCountry(binding.countryField.getText());
        }

        if (baseRegCard.isStateIsRequired() && !TextHelpers.isBlank(binding.stateField.getText())) {
            user.getAddress().setState(binding.stateField.getText());
        }

        if (baseRegCard.isDateOfBirthIsRequired() && !TextHelpers.isBlank(binding.dateOfBirthField.getDate())) {
            user.setBirthDate(binding.dateOfBirthField.getDate());
        }

        if (baseRegCard.isPassportIsRequired() && !TextHelpers.isBlank(binding.passportNumber.getText())) {
            user.setPassport(binding.passportNumber.getText());
        }

        if (baseRegCard.isNationalityIsRequired() && !TextHelpers.isBlank(binding.nationalityField.getText())) {
            user.setNationality(binding.nationalityField.getText());
        }

        if (baseRegCard.isEmailIsRequired() && !TextHelpers.isBlank(binding.emailField.getText())) {
            user.setEmail(binding.emailField.getText());
        }

        if (baseRegCard.isTitleIsRequired() && !TextHelpers.isBlank(selectedTitle.getSortBy())) {
            user.setTitle(User.getTitleConstant(getContext(), selectedTitle.getSortBy()));
        }

        if (baseRegCard.isGenderIsRequired() && !TextHelpers.isBlank(selectedGender.getSortBy())) {
            user.setGender(User.getGenderConstant(getContext(), selectedGender.getSortBy()));
        }

        return user;
    }

    /**
     * Reads the company inputs without consulting the card or the selected purpose. Each empty
     * field leaves its property unset. An Address is always attached, even when all its parts are
     * empty. The getText results are assumed non-null, because isEmpty is called on them directly.
     */
    public CompanyInformationModel getCompanyFromFields() {
        CompanyInformationModel companyInformationModel = new CompanyInformationModel();

        if (!binding.companyNameField.getText().isEmpty()) {
            companyInformationModel.setCompanyName(binding.companyNameField.getText());
        }

        if (!binding.companyCvrField.getText().isEmpty()) {
            companyInformationModel.setCVR(binding.companyCvrField.getText());
        }

        Address companyAddress = new Address();

        if (!binding.companyStreetField.getText().isEmpty()) {
            companyAddress.setStreetName(binding.companyStreetField.getText());
        }

        if (!binding.companyCityField.getText().isEmpty()) {
            companyAddress.setCity(binding.companyCityField.getText());
        }

        if (!binding.companyZipField.getText().isEmpty()) {
            companyAddress.setPostcode(binding.companyZipField.getText());
        }

        if (!binding.companyCountryField.getText().isEmpty()) {
            companyAddress.setCountry(binding.companyCountryField.getText());
        }

        if (!binding.companyStateField.getText().isEmpty()) {
            companyAddress.setState(binding.companyStateField.getText());
        }

        companyInformationModel.setCompanyAddress(companyAddress);

        return companyInformationModel;
    }

    /**
     * A missing gender or a missing title returns the gender layout in both cases. Otherwise it
     * scans the form's direct children and then one level of nesting. A direct empty field is
     * returned whatever its empty-check flag says. Inside a group, only the first empty field is
     * considered, and it is returned only if its flag is on; otherwise the scan moves on to the
     * next group. It returns null when nothing is found.
     */
    public View getFirstMissingField() {
        if (baseRegCard.isGenderIsRequired() && selectedGender == null || baseRegCard.isTitleIsRequired() && selectedTitle == null) {
            return binding.genderInformationLayout;
        } else {
            View nestedChild;

            for(int i = 0; i < binding.profileFormLayout.getChildCount(); i++) {
                View child = binding.profileFormLayout.getChildAt(i);
                View fieldWrapper = null;

                if (child instanceof MaterialEditText && ((MaterialEditText)child).hasEmptyContent()) {
                    return child;
                } else if (child instanceof ViewGroup) {
                    for(int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                        nestedChild = ((ViewGroup) child).getChildAt(j);

                        if (nestedChild instanceof MaterialEditText && ((MaterialEditText) nestedChild).hasEmptyContent()) {
                            fieldWrapper = nestedChild;
                            break;
                        }
                    }

                    if (fieldWrapper instanceof MaterialEditText && ((MaterialEditText)fieldWrapper).getCheckForEmptyContent() && ((MaterialEditText)fieldWrapper).hasEmptyContent()) {
                        return fieldWrapper;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Clears all three gender bubbles and then selects the tapped one, so exactly one stays
     * selected. Tapping the current choice again keeps it selected.
     */
    public void onGenderClicked(SelectableBubbleItem selectableBubbleItem) {
        binding.femaleSelectable.setSelected(false, hotelColor);
        binding.maleSelectable.setSelected(false, hotelColor);
        binding.nonBinarySelectable.setSelected(false, hotelColor);
        selectableBubbleItem.setSelected(true, hotelColor);

        selectedGender = selectableBubbleItem;
    }

    /**
     * Also toggles the company block: it shows only for the business bubble. The equals comparison
     * is against that exact view instance.
     */
    public void onPurposesClicked(SelectableBubbleItem selectableBubbleItem) {
        for(SelectableBubbleItem item : purposes) {
            item.setSelected(false, hotelColor);
        }

        selectableBubbleItem.setSelected(true, hotelColor);
        selectedPurpose = selectableBubbleItem;

        if (selectableBubbleItem.equals(binding.businessSelectable)) {
            binding.companyLayout.setVisibility(VISIBLE);
        } else {
            binding.companyLayout.setVisibility(GONE);
        }
    }

    public void onTitleClicked(SelectableBubbleItem selectableBubbleItem) {
        binding.mrSelectable.setSelected(false, hotelColor);
        binding.mrsSelectable.setSelected(false, hotelColor);
        binding.mxSelectable.setSelected(false, hotelColor);
        binding.msSelectable.setSelected(false, hotelColor);
        selectableBubbleItem.setSelected(true, hotelColor);

        selectedTitle = selectableBubbleItem;
    }

    /**
     * Fills fields from the user without clearing anything, because setTextInField skips blank
     * values. If any step throws, the outer catch logs it and the remaining fields stay unfilled.
     * The title and gender selection go through the click handlers, so they update the selection
     * fields as well as the bubbles.
     */
    public void preFillFields(User user, CountryCode residenceCountryCode) {
        if (user == null) {
            return;
        }

        try {
            try {
                // Fills the calling code from the current country and strips that prefix from the
                // user's number. If any of this throws, for example because no current country
                // code is stored, the phone number stored in userDb is used instead.
                binding.phoneNumberField.setCountryCode(preferences.getCurrentCountryCode().getFirstCallingCodeWithPrefix());
                binding.phoneNumberField.setPhoneNumber(user.getPhoneNumberNoCountryCode(preferences.getCurrentCountryCode().getFirstCallingCodeWithPrefix()));
            } catch (Exception ex) {
                String phoneNumber = "";

                // Failing to read the stored number leaves the empty string, so the phone field is
                // then cleared.
                try {
                    phoneNumber = (String) userDb.db.getData("PHONE_NUMBER", String.class);
                } catch (Exception dbEx) {
                    // No stored phone number, keep it empty
                }

                binding.phoneNumberField.setPhoneNumber(phoneNumber);
            }

            setTextInField(user.getCurrentEmail(), binding.emailField);
            setTextInField(user.getFirstName(), binding.firstNameField);
            setTextInField(user.getLastName(), binding.lastNameField);
            setTextInField(user.getPassport(), binding.passportNumber);

            if (!TextHelpers.isBlank(user.getBirthDate())) {
                // Stored dates go through User.getBirthDateFormat before display. The passport
                // expiry date is converted the same way.
                binding.dateOfBirthField.setText(User.getBirthDateFormat(user.getBirthDate()));
            }

            if (!TextHelpers.isBlank(user.getPassportExpiry())) {
                binding.expiryDateField.setText(User.getBirthDateFormat(user.getPassportExpiry()));
            }

            // A stored nationality string wins. Otherwise the residence country is used, and that
            // path also runs handleAlpha2Code through the CountryCode overload.
            if (!TextHelpers.isBlank(user.getNationality())) {
                setNationality(user.getNationality());
            } else if (residenceCountryCode != null) {
                setNationality(residenceCountryCode);
            }

            final Address address = user.getAddress();

            if (address != null) {
                setTextInField(address.getStreetName(), binding.streetField);
                setTextInField(address.getCity(), binding.cityField);
                setTextInField(user.getAddress().getPostcode(), binding.zipCodeField);

                if (!TextHelpers.isBlank(user.getAddress().getCountry())) {
                    // The stored country name is matched against the full country list so that
                    // setCountry gets a CountryCode and can apply its state-field rules.
                    setCountry(User.getCountryCodeFromCountry(preferences.getAllCountryCode(), address.getCountry()));
                } else if (residenceCountryCode != null) {
                    setCountry(residenceCountryCode);
                }
            }

            // Runs after the earlier calls, so a non-blank getEmail result replaces the
            // getCurrentEmail value set above. The passport line repeats the earlier fill with the
            // same value.
            setTextInField(user.getPassport(), binding.passportNumber);
            setTextInField(user.getEmail(), binding.emailField);

            if (!TextHelpers.isBlank(user.getTitle())) {
                // Only the exact uppercase strings listed here select a title. Any other value
                // leaves the title unselected.
                switch (user.getTitle()) {
                    case "MR":
                        onTitleClicked(binding.mrSelectable);
                        break;
                    case "MRS":
                        onTitleClicked(binding.mrsSelectable);
                        break;
                    case "MS":
                        onTitleClicked(binding.msSelectable);
                        break;
                    case "MX":
                        onTitleClicked(binding.mxSelectable);
                        break;
                }
            }

            if (!TextHelpers.isBlank(user.getGender())) {
                // The gender is first passed through User.getGenderConstant and uppercased before
                // matching. The third case needs the hyphenated form "NON-BINARY". Other values
                // select nothing.
                switch (User.getGenderConstant(getContext(), user.getGender()).toUpperCase()) {
                    case "MALE":
                        onGenderClicked(binding.maleSelectable);
                        break;
                    case "FEMALE":
                        onGenderClicked(binding.femaleSelectable);
                        break;
                    case "NON-BINARY":
                        onGenderClicked(binding.nonBinarySelectable);
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when TextHelpers.isBlank is true for the text, so prefill never clears what a field
     * already holds.
     */
    public final void setTextInField(String textToSet, MaterialEditText materialEditText) {
        if (!TextHelpers.isBlank(textToSet)) {
            materialEditText.setText(textToSet);
        }
    }

    /**
     * Uses Utils.countryHasStates, unlike the fixed list in setCountry. The state field and the
     * empty-check flag are switched together with it. A null alpha-2 code leaves the state field
     * as it was. A non-null code reads baseRegCard, so the card must be set.
     */
    public void setCompanyCountry(CountryCode countryCode) {
        if (countryCode.getName() != null) {
            binding.companyCountryField.setText(countryCode.getName());
        }

        // Clears any error highlight as soon as a country is chosen, even when the name is null
        // and the old text stays.
        binding.companyCountryField.removeHighlight();

        final String alpha2Code = countryCode.getAlpha2Code();
        if (alpha2Code != null) {
            if (Utils.countryHasStates(alpha2Code) && baseRegCard.isCompanyStateRequired()) {
                binding.companyStateField.setVisibility(VISIBLE);
                binding.companyStateSpace.setVisibility(VISIBLE);
                binding.companyStateField.setCheckForEmptyContent(true);
            } else {
                binding.companyStateField.setVisibility(GONE);
                binding.companyStateSpace.setVisibility(GONE);
                binding.companyStateField.setCheckForEmptyContent(false);
            }
        }
    }

    /**
     * Only the alpha-2 codes listed below can show the state field, and only when the card
     * requires state. A null name keeps the old text but still updates the state field.
     * Without baseRegCard the state field is hidden.
     */
    public void setCountry(CountryCode countryCode) {
        if (countryCode.getName() != null) {
            binding.countryField.setText(countryCode.getName());
        }

        binding.countryField.removeHighlight();

        final String alpha2Code = countryCode.getAlpha2Code();

        // The visibility and setCheckForEmptyContent change together, so getFirstMissingField only
        // reports the state field while it is showing.
        if (alpha2Code.equals("BR") || alpha2Code.equals("US") || alpha2Code.equals("MX") ||
                alpha2Code.equals("DE") || alpha2Code.equals("SS") || alpha2Code.equals("NG") ||
                alpha2Code.equals("ET") || alpha2Code.equals("IN") || alpha2Code.equals("MM") ||
                alpha2Code.equals("AU")) {
            if (baseRegCard != null && baseRegCard.isStateIsRequired()) {
                binding.stateField.setVisibility(VISIBLE);
                binding.stateSpace.setVisibility(VISIBLE);
                binding.stateField.setCheckForEmptyContent(true);
            } else {
                binding.stateField.setVisibility(GONE);
                binding.stateSpace.setVisibility(GONE);
                binding.stateField.setCheckForEmptyContent(false);
            }
        } else {
            binding.stateField.setVisibility(GONE);
            binding.stateSpace.setVisibility(GONE);
            binding.stateField.setCheckForEmptyContent(false);
        }
    }

    /**
     * Shows the demonym, or the country name when there is no demonym, in the normal dark text
     * colour. handleAlpha2Code runs even when neither is present, so the passport section always
     * follows the chosen country.
     */
    public void setNationality(CountryCode countryCode) {
        if (countryCode.getDemonym() != null) {
            binding.nationalityField.setText(countryCode.getDemonym());
            binding.nationalityField.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        } else if (countryCode.getName() != null) {
            binding.nationalityField.setText(countryCode.getName());
            binding.nationalityField.setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        }

        handleAlpha2Code(countryCode.getAlpha2Code());
    }

    /**
     * Resolves the demonym back to an alpha-2 code by exact, case-sensitive match against every
     * stored country. This only happens when the card has an exclusion list. Without one, the
     * passport visibility set earlier is left untouched.
     */
    public void setNationality(String demonym) {
        if (demonym == null) {
            return;
        }

        setTextInField(demonym, binding.nationalityField);

        try {
            if (baseRegCard != null && !Utils.isCollectionEmpty(baseRegCard.getCountriesExcludedFromPassportNumber())) {
                // With no matching demonym, the empty code cannot equal any excluded code, so
                // handleAlpha2Code shows the passport section.
                String alpha2Code = "";

                for (CountryCode countryCode : preferences.getAllCountryCode()) {
                    if (countryCode != null && countryCode.getDemonym() != null
                            && demonym.equals(countryCode.getDemonym())) {
                        alpha2Code = countryCode.getAlpha2Code();
                        break;
                    }
                }

                handleAlpha2Code(alpha2Code);
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
            // If reading the country list raises Resources.NotFoundException, the passport number
            // field is shown anyway, so it is not left hidden.
            binding.passportNumber.setVisibility(VISIBLE);
        }
    }

    /**
     * The nationality field itself is not focusable or clickable, so the caller gets taps through
     * this overlay and reports the choice back with setNationality.
     */
    public void setNationalityPickerOnClickListener(final OnClickListener onClickListener) {
        binding.nationalityClickableView.setOnClickListener(onClickListener);
    }

    /**
     * Same overlay pattern for the residence country. The caller then applies its choice with
     * setCountry.
     */
    public void setOnCountryClickableListener(final OnClickListener listener) {
        binding.countryClickableView.setOnClickListener(listener);
    }

    /**
     * Overlay for the company country. The caller applies its choice with setCompanyCountry, which
     * decides whether the company state field shows.
     */
    public void setOnCompanyCountryClickableListener(final OnClickListener listener) {
        binding.companyCountryClickableView.setOnClickListener(listener);
    }

    /**
     * Adds a checkmark to each field whose user value is non-null, even when that value is empty.
     * The colour string is parsed separately for each field, so a malformed checkmarkColor throws
     * IllegalArgumentException once any value is present.
     */
    public void setupCheckmark(User user, String checkmarkColor) {
        int bgColor = Utils.getColor(getContext(), R.color.AG_White);

        if (user.getFirstName() != null) {
            binding.firstNameField.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }

        if (user.getLastName() != null) {
            binding.lastNameField.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }

        if (user.getNationality() != null) {
            binding.nationalityField.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }

        if (user.getPassport() != null) {
            binding.passportNumber.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }

        if (user.getBirthDate() != null) {
            binding.dateOfBirthField.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }

        if (user.getPassportExpiry() != null) {
            binding.expiryDateField.setupCheckmark(bgColor, Color.parseColor(checkmarkColor));
        }
    }

    /**
     * Expects one of the three card types. Any other type, or a failed parse, leaves baseRegCard
     * null, and highlightFieldsWithMissingInfo then always reports missing fields. Exceptions
     * while configuring are only logged. Prefill still runs afterwards, so the user's data appears
     * even if the card setup failed.
     */
    public void setupView(final String hotelColor, final User user, final CountryCode fallbackCountryCode,
                          final Object registrationCard, final FragmentManager fragmentManager) {
        this.hotelColor = hotelColor;

        if (registrationCard != null) {
            try {
                // For an additional guest, the phone field gets the fragment manager and the
                // blocking overlay is removed, and the phone block shows only when the card
                // requires it. Other card types always show the phone block.
                if (registrationCard instanceof AdditionalGuestRegistrationCard) {
                    binding.phoneNumberField.setFragmentManager(fragmentManager);
                    binding.phoneNumberBlockingView.setVisibility(GONE);

                    if (((AdditionalGuestRegistrationCard) registrationCard).isPhoneNumberRequired()) {
                        binding.phoneNumberLayout.setVisibility(VISIBLE);
                    }
                } else {
                    binding.phoneNumberLayout.setVisibility(VISIBLE);
                }

                BaseRegistrationCard parsedCard = null;

                if (registrationCard instanceof HotelRegistrationCard) {
                    parsedCard = ((HotelRegistrationCard) registrationCard).parseToBase();
                } else if (registrationCard instanceof AdditionalGuestRegistrationCard) {
                    parsedCard = ((AdditionalGuestRegistrationCard) registrationCard).parseToBase();
                } else if (registrationCard instanceof ProgramRegistrationCard) {
                    parsedCard = ((ProgramRegistrationCard) registrationCard).parseToBase();
                }

                // Replaces any earlier card, even with null when the object matches none of the
                // three types.
                baseRegCard = parsedCard;

                if (baseRegCard != null) {
                    setupFields(baseRegCard);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (user != null) {
            preFillFields(user, fallbackCountryCode);
        }
    }

    /**
     * Attaches the listener to every MaterialEditText up to one level below the form root. The
     * date fields wrap their editor, so it is reached through getMaterialEditText. The zip code
     * field is also set directly, so it is covered wherever it sits in the layout.
     */
    public void setupListener(MaterialEditText.IMaterialEditText listener) {
        for(int i = 0; i < binding.profileFormLayout.getChildCount(); i++) {
            final View child = binding.profileFormLayout.getChildAt(i);

            if (child instanceof MaterialEditText) {
                ((MaterialEditText)child).setListener(listener);
            } else if (child instanceof ViewGroup) {
                for(int j = 0; j < ((ViewGroup) child).getChildCount(); j++) {
                    final View nestedChild = ((ViewGroup) child).getChildAt(j);

                    if (nestedChild instanceof MaterialEditText) {
                        ((MaterialEditText)nestedChild).setListener(listener);
                    }
                }
            }
        }

        binding.dateOfBirthField.getMaterialEditText().setListener(listener);
        binding.expiryDateField.getMaterialEditText().setListener(listener);
        binding.zipCodeField.setListener(listener);
    }
}
