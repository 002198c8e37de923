package ag.app.android.Model.User;

import java.io.Serializable;

public class AddEmailRequest implements Serializable {

    private String Email;
    private String UserId;

    public AddEmailRequest(String email, String userId) {
        this.Email = email;
        this.UserId = userId;
    }
}
