package ag.app.android.Model.Request;

import java.io.Serializable;

public class CreateRequestMessage implements Serializable {

    private String GuestId;
    private String SenderLastName;
    private String SenderFirstName;
    private String ProfileImageUrl;
    private String BookingId;
    private String Message;
    private String Subject;
    private String HotelName;
    private String HotelId;
    private String UserId;
    private String ImageBase64;
    private String RoomNumber;
    private String PMSBookingNumber;

    public CreateRequestMessage(String guestId, String userId, String hotelId, String bookingId, String hotelName, String senderFirstName, String senderLastName, String profileImageUrl, String imageBase64, String roomNumber, String pMSBookingNumber, String subject, String message) {
        this.GuestId = guestId;
        this.UserId = userId;
        this.HotelId = hotelId;
        this.BookingId = bookingId;
        this.HotelName = hotelName;
        this.SenderFirstName = senderFirstName;
        this.SenderLastName = senderLastName;
        this.ProfileImageUrl = profileImageUrl;
        this.ImageBase64 = imageBase64;
        this.RoomNumber = roomNumber;
        this.PMSBookingNumber = pMSBookingNumber;
        this.Subject = subject;
        this.Message = message;
    }

    public String getGuestId() {
        return GuestId;
    }

    public String getSenderLastName() {
        return SenderLastName;
    }

    public String getSenderFirstName() {
        return SenderFirstName;
    }

    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getMessage() {
        return Message;
    }

    public String getSubject() {
        return Subject;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelId() {
        return HotelId;
    }
}
