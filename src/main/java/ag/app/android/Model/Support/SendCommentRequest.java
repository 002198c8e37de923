package ag.app.android.Model.Support;

import java.io.Serializable;

public class SendCommentRequest implements Serializable {

    private String TicketID;
    private String Message;
    private String Identifier;
    private String Picture;
    private String SenderName;

    public SendCommentRequest(String ticketID, String message, String identifier, String picture, String senderName) {
        this.TicketID = ticketID;
        this.Message = message;
        this.Identifier = identifier;
        this.Picture = picture;
        this.SenderName = senderName;
    }
}
