package ag.app.android.Model.Snap;

import java.io.Serializable;

public class SnapHotelCreateRequest implements Serializable {

    private String HotelId;
    private String PmsBookingNumber;
    private String ReservationNumber;

    public SnapHotelCreateRequest(String hotelId, String pmsBookingNumber, String reservationNumber) {
        this.HotelId = hotelId;
        this.PmsBookingNumber = pmsBookingNumber;
        this.ReservationNumber = reservationNumber;
    }
}
