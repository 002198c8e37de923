package ag.app.android.Model.Request;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {

    private String Type;
    private String SenderFirstName;
    private String GuestId;
    private Date Time;
    private String ProfileImageUrl;
    private String Message;
    private String RequestId;
    private String Id;
    private String SenderId;
    private String HotelUserId;
    private String SenderLastName;
    private String ReceiverId;

    public Message(String requestId, Date time, String guestId, String id, String senderId, String hotelUserId, String senderFirstName, String senderLastName, String message, String type, String profileImageUrl, String receiverId) {
        this.RequestId = requestId;
        this.Time = time;
        this.GuestId = guestId;
        this.Id = id;
        this.SenderId = senderId;
        this.HotelUserId = hotelUserId;
        this.SenderFirstName = senderFirstName;
        this.SenderLastName = senderLastName;
        this.Message = message;
        this.Type = type;
        this.ProfileImageUrl = profileImageUrl;
        this.ReceiverId = receiverId;
    }

    public String getType() {
        return Type;
    }

    public String getSenderFirstName() {
        return SenderFirstName;
    }

    public String getGuestId() {
        return GuestId;
    }

    public Date getTime() {
        return Time;
    }

    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }

    public String getMessage() {
        return Message;
    }
}
