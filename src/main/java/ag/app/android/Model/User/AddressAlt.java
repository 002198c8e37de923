/*
 * Holds an address with a ZipCode in place of a postcode, plus a State, through plain accessors;
 * with no equals or hashCode override, two instances compare equal only when they are the same
 * object.
 */
package ag.app.android.Model.User;

import java.io.Serializable;

public class AddressAlt implements Serializable {

    private String StreetName;
    private String ZipCode;
    private String City;
    private String Country;
    private String State;

    public AddressAlt() {
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getState() {
        return State;
    }

    public String getStreetName() {
        return StreetName;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    /**
     * Arguments run street, zip code, city, country, state, which differs from the Address
     * constructor order, so moving values between the two types needs care.
     */
    public AddressAlt(String streetName, String zipCode, String city, String country, String state) {
        StreetName = streetName;
        ZipCode = zipCode;
        City = city;
        Country = country;
        State = state;
    }
}
