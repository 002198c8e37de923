package ag.app.android.Model.Login;

import java.io.Serializable;

public class ThirdPartyLoginResponse implements Serializable {

    private String Token;
    private String Identifier;

    public String getToken() {
        return Token;
    }

    public String getIdentifier() {
        return Identifier;
    }
}
