package ag.app.android.Model.RegistrationCard;

import ag.app.android.Model.User.User;
import android.content.Context;
import java.io.Serializable;

public class AdditionalGuest implements Serializable {

    private String DateOfBirth;
    private String CountryCodePrefix;
    private String Name;
    private String Nationality;
    private String Address;
    private String City;
    private String ZipCode;
    private String Country;
    private String PassportNumber;
    private String Email;
    private String Title;
    private String Gender;
    private String FirstName;
    private String LastName;
    private String PhoneNumber;

    public AdditionalGuest(String title, String name, String firstName, String lastName, String address, String city, String zipCode, String country, String passportNumber, String phoneNumber, String email, String dateOfBirth, String nationality, String gender, String countryCodePrefix) {
        this.Title = title;
        this.Name = name;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Address = address;
        this.City = city;
        this.ZipCode = zipCode;
        this.Country = country;
        this.PassportNumber = passportNumber;
        this.PhoneNumber = phoneNumber;
        this.Email = email;
        this.DateOfBirth = dateOfBirth;
        this.Nationality = nationality;
        this.Gender = gender;
        this.CountryCodePrefix = countryCodePrefix;
    }

    public AdditionalGuest() {
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.DateOfBirth = dateOfBirth;
    }

    public String getCountryCodePrefix() {
        return CountryCodePrefix;
    }

    public String getName() {
        return Name;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public String getCountry() {
        return Country;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getTitle() {
        return Title;
    }

    public String getGender() {
        return Gender;
    }

    /**
     * The phone number with the country code prefix cut off, e.g. "+4512345678" with prefix "+45" gives "12345678".
     */
    public String getPhoneNumberNoCountryCode() {
        if (PhoneNumber != null && CountryCodePrefix != null && PhoneNumber.startsWith(CountryCodePrefix)) {
            return PhoneNumber.substring(CountryCodePrefix.length());
        }
        return PhoneNumber;
    }

    /**
     * The gender constant ("MALE", "FEMALE", "NON-BINARY") for a stored gender, as User maps it.
     */
    public static String getGenderConstant(Context context, String gender) {
        return User.getGenderConstant(context, gender);
    }
}
