/*
 * Serializable holder for a latitude, a longitude, an area string and a menu-card flag, matching
 * IntegrationResult field for field. Hotel keeps one of these as its integration rules.
 */
package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class IntegrationRules implements Serializable{
    private double Latitude;
    private double Longitude;
    private String Area;
    private boolean MenuCardIsEnabled;


    /**
     * Sets every field at once, and this is the only way apart from calling each setter after the
     * empty constructor.
     */
    public IntegrationRules(double latitude, double longitude, String area, boolean menuCardIsEnabled) {
        Latitude = latitude;
        Longitude = longitude;
        Area = area;
        MenuCardIsEnabled = menuCardIsEnabled;
    }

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

    /**
     * Leaves both coordinates at 0.0, Area null and MenuCardIsEnabled false, which are the Java
     * defaults for these field types.
     */
    public IntegrationRules(){}
}
