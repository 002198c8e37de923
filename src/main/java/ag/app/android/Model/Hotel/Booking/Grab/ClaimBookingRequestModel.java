package ag.app.android.Model.Hotel.Booking.Grab;

import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.User.User;
import java.io.Serializable;
import java.util.List;

public class ClaimBookingRequestModel implements Serializable {

    private ag.app.android.Model.User.Address Address;
    private double Latitude;
    private double Longitude;
    private String Email;
    private String PhoneNumber;
    private String LastName;
    private String FirstName;
    private String UserId;
    private String HotelId;
    private List<BookingToClaim> BookingsToClaim;

    public ClaimBookingRequestModel(ag.app.android.Model.User.Address address, double latitude, double longitude, String email, String phoneNumber, String lastName, String firstName, String userId, String hotelId, List<BookingToClaim> bookingsToClaim) {
        this.Address = address;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Email = email;
        this.PhoneNumber = phoneNumber;
        this.LastName = lastName;
        this.FirstName = firstName;
        this.UserId = userId;
        this.HotelId = hotelId;
        this.BookingsToClaim = bookingsToClaim;
    }
}
