package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;

public class LockerResponseModel implements Serializable {

    private String BillId;
    private String ReservationId;

    public String getBillId() {
        return BillId;
    }

    public String getReservationId() {
        return ReservationId;
    }
}
