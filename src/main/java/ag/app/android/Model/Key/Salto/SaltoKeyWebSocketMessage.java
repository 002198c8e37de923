package ag.app.android.Model.Key.Salto;

import java.io.Serializable;

public class SaltoKeyWebSocketMessage implements Serializable {

    private SaltoKeyMessage Message;

    public SaltoKeyMessage getMessage() {
        return Message;
    }
}
