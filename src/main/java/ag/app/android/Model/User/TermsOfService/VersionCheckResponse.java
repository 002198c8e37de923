package ag.app.android.Model.User.TermsOfService;

import java.io.Serializable;

public class VersionCheckResponse implements Serializable {

    private String Action;

    public String getAction() {
        return Action;
    }
}
