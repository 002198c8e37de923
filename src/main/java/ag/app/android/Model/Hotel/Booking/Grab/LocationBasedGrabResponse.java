package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;

public class LocationBasedGrabResponse implements Serializable {

    private String ImageUrl;
    private String HotelName;
    private String HotelId;
    private double DistanceFromLocationInMeters;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelId() {
        return HotelId;
    }

    public double getDistanceFromLocationInMeters() {
        return DistanceFromLocationInMeters;
    }
}
