package ag.app.android.Model.User.Facebook;

import java.io.Serializable;

public class FacebookProfile implements Serializable {

    private String Id;
    private String FirstName;
    private String LastName;
    private String Email;
    private String AccessToken;
    private long LastLoggedInDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setAccessToken(String accessToken) {
        this.AccessToken = accessToken;
    }

    public void setLastLoggedInDate(long lastLoggedInDate) {
        this.LastLoggedInDate = lastLoggedInDate;
    }
}
