package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;
import java.util.ArrayList;

public class LockerDetailsRequestModel implements Serializable {

    /**
     * The hotel's locker areas, as the service facility request returns them.
     */
    private ArrayList<HotelFacilityRules> Facilities;

    public ArrayList<HotelFacilityRules> getFacilities() {
        return Facilities;
    }
}
