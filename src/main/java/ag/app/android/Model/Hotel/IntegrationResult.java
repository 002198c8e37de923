/*
 * Holds a location, given as latitude, longitude and an area string, together with a menu-card
 * flag, all as mutable serializable fields. Its fields match IntegrationRules one for one, though
 * the two are separate types.
 */
package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class IntegrationResult implements Serializable {
    private double Latitude;
    private double Longitude;
    private String Area;
    private boolean MenuCardIsEnabled;

    public IntegrationResult(double latitude, double longitude, String area, boolean menuCardIsEnabled) {
        Latitude = latitude;
        Longitude = longitude;
        Area = area;
        MenuCardIsEnabled = menuCardIsEnabled;
    }

    /**
     * Sets only the flag. Latitude and Longitude stay at 0.0 and Area stays null, so a real 0.0
     * coordinate cannot be told apart from an unset one.
     */
    public IntegrationResult(boolean menuCardIsEnabled) {
        MenuCardIsEnabled = menuCardIsEnabled;
    }

    /**
     * All fields keep the Java defaults: 0.0 coordinates, a null Area and a false flag.
     */
    public IntegrationResult(){}

    public String getArea() {
        return Area;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public boolean isMenuCardIsEnabled() {
        return MenuCardIsEnabled;
    }

    public void setArea(String area) {
        Area = area;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMenuCardIsEnabled(boolean menuCardIsEnabled) {
        MenuCardIsEnabled = menuCardIsEnabled;
    }
}
