package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;
import java.util.List;

public class ComparePMSRequest implements Serializable {

    private List<BookingToClaim> BookingsToClaim;
    private String PMSBookingNumber;

    public ComparePMSRequest(List<BookingToClaim> bookingsToClaim, String pMSBookingNumber) {
        this.BookingsToClaim = bookingsToClaim;
        this.PMSBookingNumber = pMSBookingNumber;
    }
}
