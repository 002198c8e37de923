package ag.app.android.Model.User.TermsOfService;

import java.io.Serializable;

public class TermsAndConditionsUpdateRequest implements Serializable {

    private String UserId;
    private float Version;

    public TermsAndConditionsUpdateRequest(String userId, float version) {
        this.UserId = userId;
        this.Version = version;
    }
}
