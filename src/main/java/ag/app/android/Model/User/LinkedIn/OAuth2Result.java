package ag.app.android.Model.User.LinkedIn;

import java.io.Serializable;

public class OAuth2Result implements Serializable {

    private String Token;
    private long ExpiresAt;

    public OAuth2Result(String token, long expiresAt) {
        this.Token = token;
        this.ExpiresAt = expiresAt;
    }

    public String getToken() {
        return Token;
    }
}
