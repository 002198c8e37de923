package ag.app.android.Model.Hotel.Booking;

import ag.app.android.Model.Hotel.HotelRoomModel;
import java.io.Serializable;

public class GuestCheckInResponse implements Serializable {

    private String CheckInType;
    private HotelRoomModel Room;

    public String getCheckInType() {
        return CheckInType;
    }

    public HotelRoomModel getRoom() {
        return Room;
    }

    public enum CheckInTypes {
        PreCheckIn,
        CheckIn
    }
}
