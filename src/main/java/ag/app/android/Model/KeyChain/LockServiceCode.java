package ag.app.android.Model.KeyChain;

import java.io.Serializable;

public class LockServiceCode implements Serializable {

    private int UUID;

    public LockServiceCode(int uUID) {
        this.UUID = uUID;
    }

    public int getUUID() {
        return UUID;
    }
}
