/*
 * Describes a hotel through mutable properties: a name, an Address object, boxed Double
 * coordinates, contact strings, a list of Service entries and an IntegrationRules object. It is
 * filled either by the full constructor or by the empty one followed by setters. The getters
 * return the stored references unchanged, including the list.
 */
package ag.app.android.Model.Hotel;

import java.util.List;

public class Hotel{
    private String Name;
    private Address Address;
    /**
     * The coordinates are boxed Doubles, so they stay null until set. Unboxing one into a double
     * before then throws a NullPointerException.
     */
    private Double Longitude;
    private Double Latitude;
    private String Email;
    private String Phonenumber;
    private String Website;
    private List<Service> Services;
    private IntegrationRules IntegrationRules;

    public Hotel(String name, ag.app.android.Model.Hotel.Address address, Double longitude, Double latitude, String email, String phonenumber, String website, List<Service> services, ag.app.android.Model.Hotel.IntegrationRules integrationRules) {
        Name = name;
        Address = address;
        Longitude = longitude;
        Latitude = latitude;
        Email = email;
        Phonenumber = phonenumber;
        Website = website;
        // The caller's list reference is stored as given, without a copy, so later changes made
        // through either reference show up in both.
        Services = services;
        IntegrationRules = integrationRules;
    }

    /**
     * Leaves every field null, including Services and IntegrationRules, so callers of the getters
     * must handle null until the setters have run.
     */
    public Hotel() {
    }

    public ag.app.android.Model.Hotel.Address getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }

    public ag.app.android.Model.Hotel.IntegrationRules getIntegrationRules() {
        return IntegrationRules;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public String getName() {
        return Name;
    }

    public String getPhonenumber() {
        return Phonenumber;
    }

    /**
     * Returns the stored list itself. It is null when the empty constructor was used and
     * setServices was never called.
     */
    public List<Service> getServices() {
        return Services;
    }

    public String getWebsite() {
        return Website;
    }

    public void setAddress(ag.app.android.Model.Hotel.Address address) {
        Address = address;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setIntegrationRules(ag.app.android.Model.Hotel.IntegrationRules integrationRules) {
        IntegrationRules = integrationRules;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
    }

    public void setServices(List<Service> services) {
        Services = services;
    }

    public void setWebsite(String website) {
        Website = website;
    }
}
