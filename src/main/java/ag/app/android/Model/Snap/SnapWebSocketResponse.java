package ag.app.android.Model.Snap;

import java.io.Serializable;

public class SnapWebSocketResponse implements Serializable {

    private String ReservationNumber;
    private String PmsBookingNumber;
    private String HotelId;

    public String getReservationNumber() {
        return ReservationNumber;
    }

    public String getPmsBookingNumber() {
        return PmsBookingNumber;
    }

    public String getHotelId() {
        return HotelId;
    }
}
