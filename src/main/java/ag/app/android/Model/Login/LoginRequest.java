package ag.app.android.Model.Login;

import java.io.Serializable;

public class LoginRequest implements Serializable {

    private String Identifier;
    private String Pin;
    private String FacebookToken;
    private String LinkedInToken;
    private String Payload;

    public LoginRequest(String identifier, String pin, String facebookToken, String linkedInToken, String payload) {
        this.Identifier = identifier;
        this.Pin = pin;
        this.FacebookToken = facebookToken;
        this.LinkedInToken = linkedInToken;
        this.Payload = payload;
    }
}
