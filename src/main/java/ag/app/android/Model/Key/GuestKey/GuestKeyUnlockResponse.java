package ag.app.android.Model.Key.GuestKey;

import java.io.Serializable;

public class GuestKeyUnlockResponse implements Serializable {

    private boolean UnlockedDoor;

    public boolean isUnlockedDoor() {
        return UnlockedDoor;
    }
}
