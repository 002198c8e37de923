package ag.app.android.Model.WebSocket;

import java.io.Serializable;

public class ChatWebsocketMessage implements Serializable {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
