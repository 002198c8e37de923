package ag.app.android.Model.WebSocket;

import java.io.Serializable;

public class WebSocketResponse implements Serializable {

    private String MessageId;
    private String Type;
    private String Id;

    public String getMessageId() {
        return MessageId;
    }

    public String getType() {
        return Type;
    }

    public String getId() {
        return Id;
    }
}
