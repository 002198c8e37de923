package ag.app.android.Model.WebSocket;

import java.io.Serializable;

public class SeosWebsocketMessage implements Serializable {

    private SeosMessage Message;

    public SeosMessage getMessage() {
        return Message;
    }
}
