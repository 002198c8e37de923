package ag.app.android.Model.User.LinkedIn;

import java.io.Serializable;

public class LinkedInProfile implements Serializable {

    private String FirstName;
    private String LastName;
    private String Id;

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

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
