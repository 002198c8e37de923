package ag.app.android.Model.Key.GuestKey;

import java.io.Serializable;

public class GuestKeyUnlockRequest implements Serializable {
}
