package ag.app.android.Model.Key.KeyInfoVideo;

import java.io.Serializable;

public class KeyInfoVideoWebSocketMessage implements Serializable {

    private KeyInfoVideoMessage Message;

    public KeyInfoVideoMessage getMessage() {
        return Message;
    }
}
