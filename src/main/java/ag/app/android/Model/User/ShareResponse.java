package ag.app.android.Model.User;

import java.io.Serializable;

public class ShareResponse implements Serializable {

    private String GuestId;

    public String getGuestId() {
        return GuestId;
    }
}
