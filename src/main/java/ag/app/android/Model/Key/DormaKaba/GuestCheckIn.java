package ag.app.android.Model.Key.DormaKaba;

import java.io.Serializable;

public class GuestCheckIn implements Serializable {

    private String BookingIdNumber;

    public String getBookingIdNumber() {
        return BookingIdNumber;
    }
}
