package ag.app.android.Model.Hotel.Booking.BookingShare;

import java.io.Serializable;

public class ShareBookingNFCDetails implements Serializable {

    private String Id;
    private String Code;

    public String getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }
}
