package ag.app.android.Model.User;

import java.io.Serializable;

public class Email implements Serializable {

    private boolean Primary;
    private String Email;
    private boolean Approved;
    private String Id;

    public boolean getPrimary() {
        return Primary;
    }

    public void setPrimary(boolean primary) {
        this.Primary = primary;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public boolean getApproved() {
        return Approved;
    }

    public String getId() {
        return Id;
    }
}
