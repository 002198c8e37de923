package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class UpsellingRequest implements Serializable {

    private String BookingId;
    private String UpsellId;
    private String RoomNumber;

    public UpsellingRequest(String bookingId, String upsellId, String roomNumber) {
        this.BookingId = bookingId;
        this.UpsellId = upsellId;
        this.RoomNumber = roomNumber;
    }
}
