/*
 * Describes, per hotel, what a guest registration card must collect: the hotel's identity and
 * contact data, the card text in plain and HTML form, a logo, a string naming the
 * passport-scanning mode, and one boolean per guest or company field saying whether it is
 * required. Alongside these it holds ID-verification settings, additional-guest rules with a
 * maximum count, a list of checkbox rules and the nationalities exempt from a passport number.
 * Gson fills it through the empty constructor, and under Gson's default naming the JSON keys match
 * the capitalised field names. parseToBase copies the field-requirement subset into a
 * BaseRegistrationCard.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.Hotel.Address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelRegistrationCard implements Serializable {

    private String HotelId;

    private String HotelName;

    private Address HotelAddress;

    private String HotelPhoneNumber;

    private String HotelEmail;

    /**
     * The same card text is kept twice, plain in Text and marked up in TextAsHTML. Nothing here
     * keeps the two in step, so calling a setter on one leaves the other as it was.
     */
    private String Text;

    private String TextAsHTML;

    private String LogoImageUrl;

    /**
     * A String rather than the PassPortStates enum, so any value the JSON carries is stored as is;
     * no conversion to a constant happens in this class.
     */
    private String PassportScanningAvailability;

    private boolean IsEnabled;

    private boolean TitleRequired;

    private boolean FirstNameRequired;

    private boolean LastNameRequired;

    private boolean AddressRequired;
    private boolean StateRequired;

    private boolean CityRequired;

    private boolean ZipCodeRequired;

    private boolean CountryRequired;

    private boolean NationalityRequired;

    private boolean PassportRequired;

    private boolean PhoneNumberRequired;

    private boolean EmailRequired;

    private boolean GenderRequired;

    private boolean BirthDateRequired;

    /**
     * Null when the JSON has no such object. parseToBase passes this same reference on without
     * copying it.
     */
    private IdVerification IdVerification;

    /**
     * Neither this object nor AdditionalGuestRequired nor MaxAdditionalGuests is carried over by
     * parseToBase; of the two classes, only this one holds them.
     */
    private AdditionalGuestRegistrationCard AdditionalGuestRequirements;

    private boolean AdditionalGuestRequired;

    /**
     * Stays 0 when absent from the JSON; nothing here checks it against an actual number of
     * guests.
     */
    private int MaxAdditionalGuests;

    private boolean CompanyNameRequired;

    private boolean CompanyAddressRequired;

    private boolean CompanyStateRequired;

    /**
     * Spelled exactly like its parameter in the constructor and setter, so those assign it through
     * this. to reach the field instead of assigning the parameter to itself.
     */
    private boolean CVRRequired;

    private boolean PurposeRequired;

    /**
     * The JSON key ExemptNationalities is read into this field. The annotation overrides the field
     * name, so the Java name can change freely, but the quoted key must match the incoming JSON.
     */
    @SerializedName("ExemptNationalities")
    private ArrayList<String> CountriesExcludedFromPassportNumber;

    /**
     * Null when the JSON has no checkbox list, so code iterating it needs a null check;
     * parseToBase does not carry it over.
     */
    private List<CheckBoxRules> CheckBoxes;

    private boolean OptionalPassportScanning;

    private boolean CovidPassRequired;

    /**
     * Stores all 37 arguments unchanged, keeping lists and nested objects by reference rather than
     * copying them. With this many neighbouring booleans, two swapped arguments compile fine and
     * silently change which field is marked required.
     */
    public HotelRegistrationCard(String hotelId, String hotelName, Address hotelAddress, String hotelPhoneNumber, String hotelEmail, String text, String textAsHTML, String logoImageUrl, String passportScanningAvailability, boolean isEnabled, boolean titleRequired, boolean firstNameRequired, boolean lastNameRequired, boolean addressRequired, boolean stateRequired, boolean cityRequired, boolean zipCodeRequired, boolean countryRequired, boolean nationalityRequired, boolean passportRequired, boolean phoneNumberRequired, boolean emailRequired, boolean genderRequired, boolean birthDateRequired, ag.app.android.Model.RegistrationCard.IdVerification idVerification, ag.app.android.Model.RegistrationCard.AdditionalGuestRegistrationCard additionalGuestRequirements, boolean additionalGuestRequired, int maxAdditionalGuests, boolean companyNameRequired, boolean companyAddressRequired, boolean companyStateRequired, boolean CVRRequired, boolean purposeRequired, ArrayList<String> countriesExcludedFromPassportNumber, List<CheckBoxRules> checkBoxes, boolean optionalPassportScanning, boolean covidPassRequired) {
        HotelId = hotelId;
        HotelName = hotelName;
        HotelAddress = hotelAddress;
        HotelPhoneNumber = hotelPhoneNumber;
        HotelEmail = hotelEmail;
        Text = text;
        TextAsHTML = textAsHTML;
        LogoImageUrl = logoImageUrl;
        PassportScanningAvailability = passportScanningAvailability;
        IsEnabled = isEnabled;
        TitleRequired = titleRequired;
        FirstNameRequired = firstNameRequired;
        LastNameRequired = lastNameRequired;
        AddressRequired = addressRequired;
        StateRequired = stateRequired;
        CityRequired = cityRequired;
        ZipCodeRequired = zipCodeRequired;
        CountryRequired = countryRequired;
        NationalityRequired = nationalityRequired;
        PassportRequired = passportRequired;
        PhoneNumberRequired = phoneNumberRequired;
        EmailRequired = emailRequired;
        GenderRequired = genderRequired;
        BirthDateRequired = birthDateRequired;
        IdVerification = idVerification;
        AdditionalGuestRequirements = additionalGuestRequirements;
        AdditionalGuestRequired = additionalGuestRequired;
        MaxAdditionalGuests = maxAdditionalGuests;
        CompanyNameRequired = companyNameRequired;
        CompanyAddressRequired = companyAddressRequired;
        CompanyStateRequired = companyStateRequired;
        this.CVRRequired = CVRRequired;
        PurposeRequired = purposeRequired;
        CountriesExcludedFromPassportNumber = countriesExcludedFromPassportNumber;
        CheckBoxes = checkBoxes;
        OptionalPassportScanning = optionalPassportScanning;
        CovidPassRequired = covidPassRequired;
    }

    public AdditionalGuestRegistrationCard getAdditionalGuestRequirements() {
        return AdditionalGuestRequirements;
    }

    public List<CheckBoxRules> getCheckBoxes() {
        return CheckBoxes;
    }

    /**
     * Returns the live list, so adding to it changes this card's exemptions.
     */
    public ArrayList<String> getCountriesExcludedFromPassportNumber() {
        return CountriesExcludedFromPassportNumber;
    }

    public Address getHotelAddress() {
        return HotelAddress;
    }

    public String getHotelEmail() {
        return HotelEmail;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelPhoneNumber() {
        return HotelPhoneNumber;
    }

    public IdVerification getIdVerification() {
        return IdVerification;
    }

    public String getLogoImageUrl() {
        return LogoImageUrl;
    }

    public int getMaxAdditionalGuests() {
        return MaxAdditionalGuests;
    }

    public String getPassportScanningAvailability() {
        return PassportScanningAvailability;
    }

    public String getText() {
        return Text;
    }

    public String getTextAsHTML() {
        return TextAsHTML;
    }

    public boolean isAdditionalGuestRequired() {
        return AdditionalGuestRequired;
    }

    public boolean isAddressRequired() {
        return AddressRequired;
    }

    public boolean isBirthDateRequired() {
        return BirthDateRequired;
    }

    public boolean isCVRRequired() {
        return CVRRequired;
    }

    public boolean isCityRequired() {
        return CityRequired;
    }

    public boolean isCompanyAddressRequired() {
        return CompanyAddressRequired;
    }

    public boolean isCompanyNameRequired() {
        return CompanyNameRequired;
    }

    public boolean isCompanyStateRequired() {
        return CompanyStateRequired;
    }

    public boolean isCountryRequired() {
        return CountryRequired;
    }

    public boolean isCovidPassRequired() {
        return CovidPassRequired;
    }

    public boolean isEmailRequired() {
        return EmailRequired;
    }

    public boolean isEnabled() {
        return IsEnabled;
    }

    public boolean isFirstNameRequired() {
        return FirstNameRequired;
    }

    public boolean isGenderRequired() {
        return GenderRequired;
    }

    public boolean isLastNameRequired() {
        return LastNameRequired;
    }

    public boolean isNationalityRequired() {
        return NationalityRequired;
    }

    public boolean isOptionalPassportScanning() {
        return OptionalPassportScanning;
    }

    public boolean isPassportRequired() {
        return PassportRequired;
    }

    public boolean isPhoneNumberRequired() {
        return PhoneNumberRequired;
    }

    public boolean isPurposeRequired() {
        return PurposeRequired;
    }

    public boolean isStateRequired() {
        return StateRequired;
    }

    public boolean isTitleRequired() {
        return TitleRequired;
    }

    public boolean isZipCodeRequired() {
        return ZipCodeRequired;
    }

    /**
     * Builds a BaseRegistrationCard from 24 fields passed by position: the scanning mode, the
     * personal, address and company Required flags, CovidPassRequired, IdVerification,
     * BirthDateRequired, the exemption list and OptionalPassportScanning. The order differs from
     * the field order here (StateRequired comes after NationalityRequired, BirthDateRequired after
     * IdVerification), so a new field must go where BaseRegistrationCard's constructor expects it.
     * Hotel identity, text, logo, IsEnabled, check boxes and additional-guest data are left out.
     * IdVerification and the list are handed over as references.
     */
    public BaseRegistrationCard parseToBase() {
        return new BaseRegistrationCard(PassportScanningAvailability, TitleRequired, FirstNameRequired, LastNameRequired, AddressRequired, CityRequired, ZipCodeRequired, CountryRequired, NationalityRequired, StateRequired, PassportRequired, PhoneNumberRequired, EmailRequired, GenderRequired, CompanyNameRequired, CompanyAddressRequired, CompanyStateRequired, CVRRequired, PurposeRequired, CovidPassRequired, IdVerification, BirthDateRequired, CountriesExcludedFromPassportNumber, OptionalPassportScanning);
    }

    public void setAdditionalGuestRequired(boolean additionalGuestRequired) {
        AdditionalGuestRequired = additionalGuestRequired;
    }

    public void setAdditionalGuestRequirements(AdditionalGuestRegistrationCard additionalGuestRequirements) {
        AdditionalGuestRequirements = additionalGuestRequirements;
    }

    public void setAddressRequired(boolean addressRequired) {
        AddressRequired = addressRequired;
    }

    public void setBirthDateRequired(boolean birthDateRequired) {
        BirthDateRequired = birthDateRequired;
    }

    public void setCVRRequired(boolean CVRRequired) {
        this.CVRRequired = CVRRequired;
    }

    public void setCheckBoxes(List<CheckBoxRules> checkBoxes) {
        CheckBoxes = checkBoxes;
    }

    public void setCityRequired(boolean cityRequired) {
        CityRequired = cityRequired;
    }

    public void setCompanyAddressRequired(boolean companyAddressRequired) {
        CompanyAddressRequired = companyAddressRequired;
    }

    public void setCompanyNameRequired(boolean companyNameRequired) {
        CompanyNameRequired = companyNameRequired;
    }

    public void setCompanyStateRequired(boolean companyStateRequired) {
        CompanyStateRequired = companyStateRequired;
    }

    public void setCountriesExcludedFromPassportNumber(ArrayList<String> countriesExcludedFromPassportNumber) {
        CountriesExcludedFromPassportNumber = countriesExcludedFromPassportNumber;
    }

    public void setCountryRequired(boolean countryRequired) {
        CountryRequired = countryRequired;
    }

    public void setCovidPassRequired(boolean covidPassRequired) {
        CovidPassRequired = covidPassRequired;
    }

    public void setEmailRequired(boolean emailRequired) {
        EmailRequired = emailRequired;
    }

    public void setEnabled(boolean enabled) {
        IsEnabled = enabled;
    }

    public void setFirstNameRequired(boolean firstNameRequired) {
        FirstNameRequired = firstNameRequired;
    }

    public void setGenderRequired(boolean genderRequired) {
        GenderRequired = genderRequired;
    }

    public void setHotelAddress(Address hotelAddress) {
        HotelAddress = hotelAddress;
    }

    public void setHotelEmail(String hotelEmail) {
        HotelEmail = hotelEmail;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setHotelPhoneNumber(String hotelPhoneNumber) {
        HotelPhoneNumber = hotelPhoneNumber;
    }

    public void setIdVerification(ag.app.android.Model.RegistrationCard.IdVerification idVerification) {
        IdVerification = idVerification;
    }

    public void setLastNameRequired(boolean lastNameRequired) {
        LastNameRequired = lastNameRequired;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        LogoImageUrl = logoImageUrl;
    }

    public void setMaxAdditionalGuests(int maxAdditionalGuests) {
        MaxAdditionalGuests = maxAdditionalGuests;
    }

    public void setNationalityRequired(boolean nationalityRequired) {
        NationalityRequired = nationalityRequired;
    }

    public void setOptionalPassportScanning(boolean optionalPassportScanning) {
        OptionalPassportScanning = optionalPassportScanning;
    }

    public void setPassportRequired(boolean passportRequired) {
        PassportRequired = passportRequired;
    }

    public void setPassportScanningAvailability(String passportScanningAvailability) {
        PassportScanningAvailability = passportScanningAvailability;
    }

    public void setPhoneNumberRequired(boolean phoneNumberRequired) {
        PhoneNumberRequired = phoneNumberRequired;
    }

    public void setPurposeRequired(boolean purposeRequired) {
        PurposeRequired = purposeRequired;
    }

    public void setStateRequired(boolean stateRequired) {
        StateRequired = stateRequired;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTextAsHTML(String textAsHTML) {
        TextAsHTML = textAsHTML;
    }

    public void setTitleRequired(boolean titleRequired) {
        TitleRequired = titleRequired;
    }

    public void setZipCodeRequired(boolean zipCodeRequired) {
        ZipCodeRequired = zipCodeRequired;
    }

    //Empty constructor for GSON
    public HotelRegistrationCard() {
    }

    /**
     * Constant names double as their strings through name() and valueOf, so renaming one changes
     * which text matches it.
     */
    public enum Types {
        Locker,
        Booking
    }

    /**
     * valueOf on these constants is case-sensitive and throws IllegalArgumentException on any
     * other text, so a scanning-mode string must match one spelling exactly to convert.
     */
    public enum PassPortStates {
        Disabled,
        Convenience,
        EnforcedMRZ,
        StrictlyEnforcedMRZAndNFC,
        PassportScanningAvailability
    }
}
