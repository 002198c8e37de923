package ag.app.android.Model.Key.Hotek;

import java.io.Serializable;

public class HotekKeyUnlockResponse implements Serializable {

    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }
}
