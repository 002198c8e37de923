package ag.app.android.Model.WebSocket;

import java.io.Serializable;

public class RequestWebMessage implements Serializable {

    private String Message;
    private String BookingId;
    private String Id;
    private String Type;

    public String getMessage() {
        return Message;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }
}
