package ag.app.android.Model.Request;

import java.io.Serializable;
import java.util.Date;

public class Request implements Serializable {

    private boolean LastRequestIsSeen;
    private String FirstName;
    private String SenderId;
    private String LastRequestProfileImage;
    private String Subject;
    private String LastRequestMessage;
    private Date LastRequestTime;
    private String Id;
    private Date CreatedRequestTime;
    private String BookingId;
    private String HotelId;
    private String HotelName;
    private String ReservationId;
    private String LastName;
    private boolean Active;

    public Request(String id, String bookingId, String hotelId, String hotelName, String subject, String lastRequestMessage, Date createdRequestTime, Date lastRequestTime, String reservationId, String lastRequestProfileImage, boolean lastRequestIsSeen, String firstName, String lastName, boolean active, String senderId) {
        this.Id = id;
        this.BookingId = bookingId;
        this.HotelId = hotelId;
        this.HotelName = hotelName;
        this.Subject = subject;
        this.LastRequestMessage = lastRequestMessage;
        this.CreatedRequestTime = createdRequestTime;
        this.LastRequestTime = lastRequestTime;
        this.ReservationId = reservationId;
        this.LastRequestProfileImage = lastRequestProfileImage;
        this.LastRequestIsSeen = lastRequestIsSeen;
        this.FirstName = firstName;
        this.LastName = lastName;
        this.Active = active;
        this.SenderId = senderId;
    }

    public boolean isLastRequestIsSeen() {
        return LastRequestIsSeen;
    }

    public void setLastRequestIsSeen(boolean lastRequestIsSeen) {
        this.LastRequestIsSeen = lastRequestIsSeen;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getSenderId() {
        return SenderId;
    }

    public String getLastRequestProfileImage() {
        return LastRequestProfileImage;
    }

    public String getSubject() {
        return Subject;
    }

    public String getLastRequestMessage() {
        return LastRequestMessage;
    }

    public Date getLastRequestTime() {
        return LastRequestTime;
    }

    public String getId() {
        return Id;
    }

    public Date getCreatedRequestTime() {
        return CreatedRequestTime;
    }
}
