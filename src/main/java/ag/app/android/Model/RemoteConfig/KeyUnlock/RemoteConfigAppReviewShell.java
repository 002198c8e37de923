package ag.app.android.Model.RemoteConfig.KeyUnlock;

import java.io.Serializable;

public class RemoteConfigAppReviewShell implements Serializable {

    private ReviewPromptInterval RatedHotelStayConfiguration;

    public ReviewPromptInterval getRatedHotelStayConfiguration() {
        return RatedHotelStayConfiguration;
    }
}
