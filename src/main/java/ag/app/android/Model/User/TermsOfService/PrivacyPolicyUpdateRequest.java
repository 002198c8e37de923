package ag.app.android.Model.User.TermsOfService;

import java.io.Serializable;

public class PrivacyPolicyUpdateRequest implements Serializable {

    private String UserId;
    private float Version;

    public PrivacyPolicyUpdateRequest(String userId, float version) {
        this.UserId = userId;
        this.Version = version;
    }
}
