/*
 * Holds a program's registration settings: a minimum age, a logo image, contact email and phone, a
 * version, and a program id. It also holds a string for passport scanning availability, an enabled
 * flag, one required flag per guest detail, and an IdVerification object. parseToBase is the only
 * method that does more than get or set: it copies the passport availability and the flag values
 * into a new BaseRegistrationCard. Everything else is plain storage filled by the constructors or
 * setters.
 */
package ag.app.android.Model.MyRewards;

import ag.app.android.Model.Hotel.PrimaryHotelImage;
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard;
import ag.app.android.Model.RegistrationCard.IdVerification;

import java.io.Serializable;

public class ProgramRegistrationCard implements Serializable {

    /**
     * MinimumAge is an int that is never checked here and never carried into parseToBase.
     */
    private int MinimumAge;
    private PrimaryHotelImage LogoImageUrl;
    private String Email;
    private String PhoneNumber;
    private int Version;
    private String ProgramId;
    private String PassportScanningAvailability;
    /**
     * IsEnabled is read through isEnabled but is not passed to parseToBase. A BaseRegistrationCard
     * built from a disabled card looks the same as one built from an enabled card.
     */
    private boolean IsEnabled;
    private boolean TitleIsRequired;
    private boolean FirstNameIsRequired;
    private boolean LastNameIsRequired;
    private boolean AddressIsRequired;
    private boolean CityIsRequired;
    private boolean ZipCodeIsRequired;
    private boolean CountryIsRequired;
    private boolean NationalityIsRequired;
    private boolean PassportIsRequired;
    private boolean StateIsRequired;
    private boolean PhoneNumberIsRequired;
    private boolean EmailIsRequired;
    private boolean GenderIsRequired;
    private boolean DateOfBirthIsRequired;
    private boolean OptionalPassportScanning;
    /**
     * IdVerification is kept only here. parseToBase passes null in its place, so verification
     * settings do not reach the BaseRegistrationCard.
     */
    private IdVerification IdVerification;
    private boolean CovidPassRequired;

    /**
     * Every boolean starts false and every reference null. parseToBase on a fresh instance
     * therefore yields a null availability and every flag false.
     */
    public ProgramRegistrationCard() {
    }

    public String getEmail() {
        return Email;
    }

    public int getMinimumAge() {
        return MinimumAge;
    }

    /**
     * Returns the same LogoImageUrl object as getLogoImageUrl. Despite the field's name, it holds
     * a PrimaryHotelImage rather than a URL string.
     */
    public PrimaryHotelImage getImage() {
        return LogoImageUrl;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPassportScanningAvailability() {
        return PassportScanningAvailability;
    }

    public ag.app.android.Model.RegistrationCard.IdVerification getIdVerification() {
        return IdVerification;
    }

    public int getVersion() {
        return Version;
    }

    public boolean isEnabled() {
        return IsEnabled;
    }

    public PrimaryHotelImage getLogoImageUrl() {
        return LogoImageUrl;
    }

    public boolean isAddressIsRequired() {
        return AddressIsRequired;
    }

    public boolean isCityIsRequired() {
        return CityIsRequired;
    }

    public boolean isCountryIsRequired() {
        return CountryIsRequired;
    }

    public boolean isCovidPassRequired() {
        return CovidPassRequired;
    }

    public boolean isDateOfBirthIsRequired() {
        return DateOfBirthIsRequired;
    }

    public boolean isEmailIsRequired() {
        return EmailIsRequired;
    }

    public boolean isFirstNameIsRequired() {
        return FirstNameIsRequired;
    }

    public boolean isGenderIsRequired() {
        return GenderIsRequired;
    }

    public boolean isLastNameIsRequired() {
        return LastNameIsRequired;
    }

    public boolean isNationalityIsRequired() {
        return NationalityIsRequired;
    }

    public boolean isOptionalPassportScanning() {
        return OptionalPassportScanning;
    }

    public boolean isPassportIsRequired() {
        return PassportIsRequired;
    }

    public boolean isPhoneNumberIsRequired() {
        return PhoneNumberIsRequired;
    }

    public boolean isStateIsRequired() {
        return StateIsRequired;
    }

    public boolean isTitleIsRequired() {
        return TitleIsRequired;
    }

    public boolean isZipCodeIsRequired() {
        return ZipCodeIsRequired;
    }

    /**
     * Builds a new BaseRegistrationCard on each call. The first argument is the availability
     * string, followed by thirteen required flags from title to gender and five literal false
     * values. Next come CovidPassRequired, a null, DateOfBirthIsRequired, another null, and
     * OptionalPassportScanning. The literals and nulls fill slots this card has no field for, so
     * those are always false or null in the result whatever this card holds. MinimumAge, logo,
     * email, phone, version, program id, IsEnabled and IdVerification are left out.
     */
    public BaseRegistrationCard parseToBase() {
        // Arguments are matched by position only. Here state comes before passport, the reverse of
        // this class's own constructor, so any edit must follow BaseRegistrationCard's parameter
        // list. StateIsRequired, CovidPassRequired and OptionalPassportScanning are read as fields
        // rather than through getters, which gives the same values.
        return new BaseRegistrationCard(
                this.getPassportScanningAvailability(),
                this.isTitleIsRequired(),
                this.isFirstNameIsRequired(),
                this.isLastNameIsRequired(),
                this.isAddressIsRequired(),
                this.isCityIsRequired(),
                this.isZipCodeIsRequired(),
                this.isCountryIsRequired(),
                this.isNationalityIsRequired(),
                this.StateIsRequired,
                this.isPassportIsRequired(),
                this.isPhoneNumberIsRequired(),
                this.isEmailIsRequired(),
                this.isGenderIsRequired(),
                false,
                false,
                false,
                false,
                false,
                this.CovidPassRequired,
                null,
                this.isDateOfBirthIsRequired(),
                null,
                this.OptionalPassportScanning
        );
    }

    public void setAddressIsRequired(boolean addressIsRequired) {
        AddressIsRequired = addressIsRequired;
    }

    public void setCityIsRequired(boolean cityIsRequired) {
        CityIsRequired = cityIsRequired;
    }

    public void setCountryIsRequired(boolean countryIsRequired) {
        CountryIsRequired = countryIsRequired;
    }

    public void setCovidPassRequired(boolean covidPassRequired) {
        CovidPassRequired = covidPassRequired;
    }

    public void setDateOfBirthIsRequired(boolean dateOfBirthIsRequired) {
        DateOfBirthIsRequired = dateOfBirthIsRequired;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmailIsRequired(boolean emailIsRequired) {
        EmailIsRequired = emailIsRequired;
    }

    public void setEnabled(boolean enabled) {
        IsEnabled = enabled;
    }

    public void setFirstNameIsRequired(boolean firstNameIsRequired) {
        FirstNameIsRequired = firstNameIsRequired;
    }

    public void setGenderIsRequired(boolean genderIsRequired) {
        GenderIsRequired = genderIsRequired;
    }

    public void setIdVerification(ag.app.android.Model.RegistrationCard.IdVerification idVerification) {
        IdVerification = idVerification;
    }

    public void setLastNameIsRequired(boolean lastNameIsRequired) {
        LastNameIsRequired = lastNameIsRequired;
    }

    public void setLogoImageUrl(PrimaryHotelImage logoImageUrl) {
        LogoImageUrl = logoImageUrl;
    }

    public void setMinimumAge(int minimumAge) {
        MinimumAge = minimumAge;
    }

    public void setNationalityIsRequired(boolean nationalityIsRequired) {
        NationalityIsRequired = nationalityIsRequired;
    }

    public void setOptionalPassportScanning(boolean optionalPassportScanning) {
        OptionalPassportScanning = optionalPassportScanning;
    }

    public void setPassportIsRequired(boolean passportIsRequired) {
        PassportIsRequired = passportIsRequired;
    }

    public void setPassportScanningAvailability(String passportScanningAvailability) {
        PassportScanningAvailability = passportScanningAvailability;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPhoneNumberIsRequired(boolean phoneNumberIsRequired) {
        PhoneNumberIsRequired = phoneNumberIsRequired;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }

    public void setStateIsRequired(boolean stateIsRequired) {
        StateIsRequired = stateIsRequired;
    }

    public void setTitleIsRequired(boolean titleIsRequired) {
        TitleIsRequired = titleIsRequired;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public void setZipCodeIsRequired(boolean zipCodeIsRequired) {
        ZipCodeIsRequired = zipCodeIsRequired;
    }

    /**
     * Sixteen boolean parameters run in a row from isEnabled to optionalPassportScanning, with
     * passport before state. A swapped pair compiles and runs, and it silently changes which guest
     * details are required, including in the cards parseToBase builds.
     */
    public ProgramRegistrationCard(int minimumAge, PrimaryHotelImage logoImageUrl,
                                   String email, String phoneNumber, int version, String programId, String passportScanningAvailability,
                                   boolean isEnabled, boolean titleIsRequired, boolean firstNameIsRequired,
                                   boolean lastNameIsRequired, boolean addressIsRequired, boolean cityIsRequired,
                                   boolean zipCodeIsRequired, boolean countryIsRequired, boolean nationalityIsRequired,
                                   boolean passportIsRequired, boolean stateIsRequired, boolean phoneNumberIsRequired,
                                   boolean emailIsRequired, boolean genderIsRequired, boolean dateOfBirthIsRequired,
                                   boolean optionalPassportScanning, IdVerification idVerification, boolean covidPassRequired) {
        MinimumAge = minimumAge;
        LogoImageUrl = logoImageUrl;
        Email = email;
        PhoneNumber = phoneNumber;
        Version = version;
        ProgramId = programId;
        PassportScanningAvailability = passportScanningAvailability;
        IsEnabled = isEnabled;
        TitleIsRequired = titleIsRequired;
        FirstNameIsRequired = firstNameIsRequired;
        LastNameIsRequired = lastNameIsRequired;
        AddressIsRequired = addressIsRequired;
        CityIsRequired = cityIsRequired;
        ZipCodeIsRequired = zipCodeIsRequired;
        CountryIsRequired = countryIsRequired;
        NationalityIsRequired = nationalityIsRequired;
        PassportIsRequired = passportIsRequired;
        StateIsRequired = stateIsRequired;
        PhoneNumberIsRequired = phoneNumberIsRequired;
        EmailIsRequired = emailIsRequired;
        GenderIsRequired = genderIsRequired;
        DateOfBirthIsRequired = dateOfBirthIsRequired;
        OptionalPassportScanning = optionalPassportScanning;
        IdVerification = idVerification;
        CovidPassRequired = covidPassRequired;
    }
}
