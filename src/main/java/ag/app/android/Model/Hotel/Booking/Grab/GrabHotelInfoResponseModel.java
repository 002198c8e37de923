package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;
import java.util.List;

public class GrabHotelInfoResponseModel implements Serializable {

    private List<GrabHotelModel> AgReadyHotelList;
    private List<GrabHotelModel> HotelList;

    public List<GrabHotelModel> getAgReadyHotelList() {
        return AgReadyHotelList;
    }

    public List<GrabHotelModel> getHotelList() {
        return HotelList;
    }
}
