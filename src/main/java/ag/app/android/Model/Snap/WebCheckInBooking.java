package ag.app.android.Model.Snap;

import java.io.Serializable;

public class WebCheckInBooking implements Serializable {

    private String BookingId;

    public String getBookingId() {
        return BookingId;
    }
}
