package ag.app.android.Model.User.TermsOfService;

import java.io.Serializable;

public class TermsOfServiceContent implements Serializable {

    private String TermsConditions;
    private String Policy;
    private float Version;

    public String getTermsConditions() {
        return TermsConditions;
    }

    public String getPolicy() {
        return Policy;
    }

    public float getVersion() {
        return Version;
    }
}
