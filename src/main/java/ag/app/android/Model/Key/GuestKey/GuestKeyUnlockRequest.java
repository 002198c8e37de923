package ag.app.android.Model.Key.GuestKey;

import java.io.Serializable;

public class GuestKeyUnlockRequest implements Serializable {

    private String GuestId;
    private String UserId;

    public GuestKeyUnlockRequest(String guestId, String userId) {
        this.GuestId = guestId;
        this.UserId = userId;
    }
}
