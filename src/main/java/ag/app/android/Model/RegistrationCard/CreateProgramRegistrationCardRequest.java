/*
 * Holds the data of one registration card submission for a program: program and company
 * identifiers, card version, signature, a stamp card, discount and income figures, and the guest's
 * personal, contact and address details. It is a plain Serializable bean. Callers either fill
 * every field at once through the full constructor, or start from the empty constructor and set
 * fields one by one, then read them back through the getters. No method validates, trims or
 * converts anything, so whatever is set is exactly what is held, including null strings and any
 * int value.
 */
package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.MyRewards.StampCard;

import java.io.Serializable;

public class CreateProgramRegistrationCardRequest implements Serializable {
    /**
     * Field names start with a capital letter and are reached only through the accessors below. A
     * serializer that works by field name would see these exact spellings, so renaming a field can
     * change its output.
     */
    private String ProgramId;

    private int RegistrationCardVersion;
    private String Signature;
    private String CompanyId;
    private int Income;

    /**
     * The field carries the same name as its type. The accessors still work because in their
     * signatures StampCard is read as the type, and in their bodies as the field.
     */
    private StampCard StampCard;
    private int DiscountRatio;

    /**
     * Date of birth, gender and nationality are free strings; no format or allowed values are
     * checked here.
     */
    private String DateOfBirth;
    private String Gender;
    private String Nationality;

    private String Email;
    private String PhoneNumber;
    private String PassportNumber;
    private String Country;
    private String ZipCode;
    private String City;
    private String Address;
    private String Name;
    private String Title;
    private String PdfUrl;
    /**
     * Primitive flag, so an object built through the empty constructor reports false until
     * setSignatureIsDefault is called.
     */
    private boolean SignatureIsDefault;
    private String UserId;

    /**
     * Leaves every reference field null and RegistrationCardVersion, Income and DiscountRatio at
     * 0, so real values must come from the setters.
     */
    public CreateProgramRegistrationCardRequest() {
    }

    /**
     * Takes all 22 values by position and stores each one unchanged. Many neighbours share a type:
     * email, phoneNumber and passportNumber, for example, are consecutive Strings. Passing two of
     * them in swapped order still compiles and silently puts the phone number into Email.
     */
    public CreateProgramRegistrationCardRequest(String programId, int registrationCardVersion, String signature, String companyId, int income, StampCard stampCard, int discountRatio, String dateOfBirth, String gender, String nationality, String email, String phoneNumber, String passportNumber, String country, String zipCode, String city, String address, String name, String title, String pdfUrl, boolean signatureIsDefault, String userId) {
        ProgramId = programId;
        RegistrationCardVersion = registrationCardVersion;
        Signature = signature;
        CompanyId = companyId;
        Income = income;
        StampCard = stampCard;
        DiscountRatio = discountRatio;
        DateOfBirth = dateOfBirth;
        Gender = gender;
        Nationality = nationality;
        Email = email;
        PhoneNumber = phoneNumber;
        PassportNumber = passportNumber;
        Country = country;
        ZipCode = zipCode;
        City = city;
        Address = address;
        Name = name;
        Title = title;
        PdfUrl = pdfUrl;
        SignatureIsDefault = signatureIsDefault;
        UserId = userId;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getCountry() {
        return Country;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public int getDiscountRatio() {
        return DiscountRatio;
    }

    public String getEmail() {
        return Email;
    }

    public String getGender() {
        return Gender;
    }

    public int getIncome() {
        return Income;
    }

    public String getName() {
        return Name;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public String getPdfUrl() {
        return PdfUrl;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getProgramId() {
        return ProgramId;
    }

    public int getRegistrationCardVersion() {
        return RegistrationCardVersion;
    }

    public String getSignature() {
        return Signature;
    }

    public StampCard getStampCard() {
        return StampCard;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserId() {
        return UserId;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public boolean isSignatureIsDefault() {
        return SignatureIsDefault;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    /**
     * Accepts any int, negative or above 100 included; no range is enforced on the ratio.
     */
    public void setDiscountRatio(int discountRatio) {
        DiscountRatio = discountRatio;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setIncome(int income) {
        Income = income;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }

    public void setPdfUrl(String pdfUrl) {
        PdfUrl = pdfUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setProgramId(String programId) {
        ProgramId = programId;
    }

    public void setRegistrationCardVersion(int registrationCardVersion) {
        RegistrationCardVersion = registrationCardVersion;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public void setSignatureIsDefault(boolean signatureIsDefault) {
        SignatureIsDefault = signatureIsDefault;
    }

    public void setStampCard(StampCard stampCard) {
        StampCard = stampCard;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
