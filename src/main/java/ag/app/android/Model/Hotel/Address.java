package ag.app.android.Model.Hotel;

import ag.app.android.Model.User.CountryCode.CountryCode;
import java.io.Serializable;
import java.util.ArrayList;

public class Address implements Serializable {

    private String StreetName;
    private String Postcode;
    private String City;
    private String Country;
    private String StreetNumber;

    public Address(String streetName, String streetNumber, String postcode, String city, String country) {
        this.StreetName = streetName;
        this.StreetNumber = streetNumber;
        this.Postcode = postcode;
        this.City = city;
        this.Country = country;
    }

    public Address() {
    }

    public String getStreetName() {
        return StreetName;
    }

    public String getPostcode() {
        return Postcode;
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getStreetNumber() {
        return StreetNumber;
    }

    /**
     * Street and number in the order the hotel's country writes them: number first in the Americas
     * and Oceania ("12 Main Street"), number last elsewhere ("Main Street 12").
     */
    public String getLocalizedStreet(ArrayList<CountryCode> countryCodes) {
        String number = StreetNumber == null ? "" : StreetNumber.trim();
        String street = StreetName == null ? "" : StreetName.trim();
        String joined = isNumberFirst(countryCodes) ? number + " " + street : street + " " + number;
        return joined.trim();
    }

    /**
     * Postcode and city in the order the hotel's country writes them: "City Postcode" in the
     * Americas and Oceania, "Postcode City" elsewhere.
     */
    public String getLocalizedCity(ArrayList<CountryCode> countryCodes) {
        String postcode = Postcode == null ? "" : Postcode.trim();
        String city = City == null ? "" : City.trim();
        String joined = isNumberFirst(countryCodes) ? city + " " + postcode : postcode + " " + city;
        return joined.trim();
    }

    private boolean isNumberFirst(ArrayList<CountryCode> countryCodes) {
        if (countryCodes == null || Country == null) {
            return false;
        }
        for (CountryCode code : countryCodes) {
            if (Country.equalsIgnoreCase(code.getName()) || Country.equalsIgnoreCase(code.getAlpha2Code()) || Country.equalsIgnoreCase(code.getAlpha3Code())) {
                return "Americas".equals(code.getRegion()) || "Oceania".equals(code.getRegion());
            }
        }
        return false;
    }
}
