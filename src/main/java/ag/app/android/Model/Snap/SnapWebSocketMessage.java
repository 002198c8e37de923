package ag.app.android.Model.Snap;

import java.io.Serializable;

public class SnapWebSocketMessage implements Serializable {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
