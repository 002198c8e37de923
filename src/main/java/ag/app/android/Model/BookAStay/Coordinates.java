package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class Coordinates implements Serializable {

    private String Lat;
    private String Lng;

    public Coordinates(String lat, String lng) {
        this.Lat = lat;
        this.Lng = lng;
    }

    public double getLatDouble() {
        return Double.parseDouble(Lat);
    }

    public double getLngDouble() {
        return Double.parseDouble(Lng);
    }
}
