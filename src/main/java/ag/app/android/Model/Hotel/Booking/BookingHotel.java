package ag.app.android.Model.Hotel.Booking;

import ag.app.android.Model.Hotel.PrimaryHotelImage;
import java.io.Serializable;

public class BookingHotel implements Serializable {

    private String GeoHashExtended;
    private String GeoHash;
    private String HotelName;
    private String HotelId;
    private PrimaryHotelImage PrimaryHotelImage;

    public String getGeoHashExtended() {
        return GeoHashExtended;
    }

    public String getGeoHash() {
        return GeoHash;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelId() {
        return HotelId;
    }

    public PrimaryHotelImage getPrimaryHotelImage() {
        return PrimaryHotelImage;
    }
}
