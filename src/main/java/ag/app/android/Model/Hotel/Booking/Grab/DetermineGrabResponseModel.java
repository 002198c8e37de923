package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;
import java.util.List;

public class DetermineGrabResponseModel implements Serializable {

    private String BookingState;
    private String PMSBookingNumber;
    private String OTABookingNumber;
    private String EndDate;
    private String StartDate;
    private String ReservationNumber;
    private List<String> AeroGuestBenefits;
    private String PhoneNumber;
    private String Email;
    private String FirstName;
    private String LastName;
    private String BookingImageUrl;

    public String getBookingState() {
        return BookingState;
    }

    public void setBookingState(String bookingState) {
        this.BookingState = bookingState;
    }

    public String getPMSBookingNumber() {
        return PMSBookingNumber;
    }

    public String getOTABookingNumber() {
        return OTABookingNumber;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getReservationNumber() {
        return ReservationNumber;
    }

    public List<String> getAeroGuestBenefits() {
        return AeroGuestBenefits;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getBookingImageUrl() {
        return BookingImageUrl;
    }

    public enum BookingStates {
        ReadyToClaim,
        MissingPmsNumber
    }
}
