package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class JourneyTypeModel implements Serializable {

    private String JourneyType;
    private String ReservationNumber;
    private String HotelId;
    private String PMSBookingNumber;

    public JourneyTypeModel(String journeyType, String reservationNumber, String hotelId, String pMSBookingNumber) {
        this.JourneyType = journeyType;
        this.ReservationNumber = reservationNumber;
        this.HotelId = hotelId;
        this.PMSBookingNumber = pMSBookingNumber;
    }

    public String getJourneyType() {
        return JourneyType;
    }
}
