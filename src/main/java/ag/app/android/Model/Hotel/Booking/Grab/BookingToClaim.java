package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;

public class BookingToClaim implements Serializable {

    private String PMSBookingNumber;
    private String OTABookingNumber;
    private String ReservationNumber;
    private String StartDate;
    private String EndDate;

    public BookingToClaim(String oTABookingNumber, String reservationNumber, String pMSBookingNumber, String startDate, String endDate) {
        this.OTABookingNumber = oTABookingNumber;
        this.ReservationNumber = reservationNumber;
        this.PMSBookingNumber = pMSBookingNumber;
        this.StartDate = startDate;
        this.EndDate = endDate;
    }

    public BookingToClaim(String oTABookingNumber, String pMSBookingNumber) {
        this.OTABookingNumber = oTABookingNumber;
        this.PMSBookingNumber = pMSBookingNumber;
    }

    public String getPMSBookingNumber() {
        return PMSBookingNumber;
    }
}
