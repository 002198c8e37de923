package ag.app.android.Model.Key.DormaKaba;

import java.io.Serializable;

public class DormaKabaKeyWebSocketMessage implements Serializable {

    private DormaKabaKeyCreatedMessage Message;

    public DormaKabaKeyCreatedMessage getMessage() {
        return Message;
    }
}
