package ag.app.android.Model.Hotel.Booking.Grab;

import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.Booking.Locker.LockerReservationDetails;
import java.io.Serializable;

public class GrabBookingResponseModel implements Serializable {

    private String HotelName;
    private String GrabImageUrl;
    private BookingHotel BookAStayHotel;
    private LockerReservationDetails LockerReservationDetails;
    private boolean AeroGuestReady;
    private String HotelId;
    private String HotelColor;
    private double Longitude;
    private double Latitude;

    public String getHotelName() {
        return HotelName;
    }

    public String getGrabImageUrl() {
        return GrabImageUrl;
    }

    public BookingHotel getBookAStayHotel() {
        return BookAStayHotel;
    }

    public LockerReservationDetails getLockerReservationDetails() {
        return LockerReservationDetails;
    }

    public boolean isAeroGuestReady() {
        return AeroGuestReady;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelColor() {
        return HotelColor;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }
}
