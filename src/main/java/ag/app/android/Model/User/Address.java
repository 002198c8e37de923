/*
 * Models a postal address whose equality rests on street, postcode, city and country, so two
 * separately built instances can compare equal; State is held but takes part in neither equals nor
 * hashCode.
 */
package ag.app.android.Model.User;

import java.io.Serializable;
import java.util.Objects;

public class Address implements Serializable {

    private String StreetName;
    private String Postcode;
    private String City;
    private String Country;
    private String State;

    public Address() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;

        // Each field maps null to "" before comparing, so two addresses match when one has City
        // null and the other has City "", and the other three fields also match.
        return Objects.equals(StreetName == null ? "" : StreetName, address.StreetName == null ? "" : address.StreetName) &&
                Objects.equals(Postcode == null ? "" : Postcode, address.Postcode == null ? "" : address.Postcode) &&
                Objects.equals(City == null ? "" : City, address.City == null ? "" : address.City) &&
                Objects.equals(Country == null ? "" : Country, address.Country == null ? "" : address.Country);
    }

    public String getCity() {
        return City;
    }

    public String getCountry() {
        return Country;
    }

    public String getPostcode() {
        return Postcode;
    }

    public String getState() {
        return State;
    }

    public String getStreetName() {
        return StreetName;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, leaving State out.
        return Objects.hash(StreetName, Postcode, City, Country);
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    /**
     * Parameters come in street, city, postcode, country order, unlike the field order, and State
     * is not set here, so it stays null.
     */
    public Address(String streetName, String city, String postcode, String country) {
        StreetName = streetName;
        City = city;
        Postcode = postcode;
        Country = country;
    }
}
