package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class CheckInStartedRequest implements Serializable {

    private String UserId;
    private String Source;
    private String StartDate;
    private String HotelId;
    private String BookingId;

    public CheckInStartedRequest(String userId, String source, String startDate, String hotelId, String bookingId) {
        this.UserId = userId;
        this.Source = source;
        this.StartDate = startDate;
        this.HotelId = hotelId;
        this.BookingId = bookingId;
    }
}
