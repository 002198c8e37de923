package ag.app.android.Model.Snap;

import java.io.Serializable;

public class ClaimBookingRequest implements Serializable {

    private String UserId;
    private String FirstName;
    private String LastName;
    private String PhoneNumber;
    private String Email;
    private String BookingId;
    private String PMSBookingNumber;
    private String ProviderName;

    public ClaimBookingRequest(String userId, String firstName, String lastName, String phoneNumber, String email, String bookingId, String pMSBookingNumber, String providerName) {
        this.UserId = userId;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.PhoneNumber = phoneNumber;
        this.Email = email;
        this.BookingId = bookingId;
        this.PMSBookingNumber = pMSBookingNumber;
        this.ProviderName = providerName;
    }
}
