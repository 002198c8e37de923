/*
 * Carries a booking identifier and a guest identifier as two mutable strings, set either through
 * the two-argument constructor or through the setters after the empty constructor.
 */
package ag.app.android.Model.Hotel.Booking;

public class CreateClaim {
   private String BookingId;
    private String GuestId;

    public CreateClaim() {
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getGuestId() {
        return GuestId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setGuestId(String guestId) {
        GuestId = guestId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. BookingId "b1" with no GuestId gives
        // CreateClaim{BookingId='b1', GuestId='null'}.
        return "CreateClaim{" +
                "BookingId='" + BookingId + '\'' +
                ", GuestId='" + GuestId + '\'' +
                '}';
    }

    public CreateClaim(String bookingId, String guestId) {
        BookingId = bookingId;
        GuestId = guestId;
    }
}
