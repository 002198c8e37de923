package ag.app.android.Model.User.Facebook;

import java.io.Serializable;

public class FacebookProfile implements Serializable {

    private String AccessToken;
    private long LastLoggedInDate;

    public void setAccessToken(String accessToken) {
        this.AccessToken = accessToken;
    }

    public void setLastLoggedInDate(long lastLoggedInDate) {
        this.LastLoggedInDate = lastLoggedInDate;
    }
}
