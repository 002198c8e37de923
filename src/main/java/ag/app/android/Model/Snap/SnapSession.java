package ag.app.android.Model.Snap;

import java.io.Serializable;

public class SnapSession implements Serializable {

    private String SessionId;

    public String getSessionId() {
        return SessionId;
    }
}
