package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class Coordinates implements Serializable {

    private double Latitude;
    private double Longitude;

    public Coordinates(double latitude, double longitude) {
        this.Latitude = latitude;
        this.Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
