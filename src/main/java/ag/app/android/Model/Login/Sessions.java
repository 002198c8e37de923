package ag.app.android.Model.Login;

import java.io.Serializable;

public class Sessions implements Serializable {

    private String Token;

    public String getToken() {
        return Token;
    }
}
