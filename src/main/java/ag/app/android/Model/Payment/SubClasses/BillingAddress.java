/*
 * Stores a billing address and contact details as strings and checks whether the required ones are
 * filled in. anyNull reports a missing required value. State, Email and Phone take no part in that
 * check, so they stay optional.
 */
package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class BillingAddress implements Serializable {
    private String FirstName;
    private String LastName;
    private String Address;
    private String City;
    private String State;
    private String PostalCode;
    private String CountryCode;
    private String Email;
    private String Phone;

    public BillingAddress() {
    }

    // True when a value is null, empty or whitespace only
    private static boolean isBlank(String value) {
        // Null is tested first, so trim is never called on a null value.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Despite its name, this also flags empty and whitespace-only values: a FirstName of "  "
     * makes it return true. Only first name, last name, address, city, country code and postal
     * code are checked, so a missing State, Email or Phone still gives false.
     */
    public boolean anyNull() {
        return isBlank(FirstName) ||
                isBlank(LastName) ||
                isBlank(Address) ||
                isBlank(City) ||
                isBlank(CountryCode) ||
                isBlank(PostalCode);
    }

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getState() {
        return State;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }


    public void setState(String state) {
        State = state;
    }

    /**
     * The arguments follow the field order, with state between city and postal code.
     */
    public BillingAddress(String firstName, String lastName, String address, String city, String state, String postalCode, String countryCode, String email, String phone) {
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Address = address;
        this.City = city;
        this.State = state;
        this.PostalCode = postalCode;
        this.CountryCode = countryCode;
        this.Email = email;
        this.Phone = phone;
    }
}
