package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;
import java.util.ArrayList;

public class LockerReservationDetails implements Serializable {

    private ArrayList<HotelFacilityRules> HotelFacilityRules;
    private String ImageUrl;

    public LockerReservationDetails(ArrayList<HotelFacilityRules> hotelFacilityRules, String imageUrl) {
        HotelFacilityRules = hotelFacilityRules;
        ImageUrl = imageUrl;
    }

    public ArrayList<HotelFacilityRules> getHotelFacilityRules() {
        return HotelFacilityRules;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
