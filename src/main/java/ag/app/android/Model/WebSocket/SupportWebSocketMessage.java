package ag.app.android.Model.WebSocket;

import ag.app.android.Model.Support.Comment;
import java.io.Serializable;

public class SupportWebSocketMessage implements Serializable {

    private Comment Message;
    private String Id;

    public SupportWebSocketMessage(String id, Comment message) {
        this.Id = id;
        this.Message = message;
    }

    public Comment getMessage() {
        return Message;
    }

    public String getId() {
        return Id;
    }
}
