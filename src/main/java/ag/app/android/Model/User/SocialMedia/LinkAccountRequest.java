package ag.app.android.Model.User.SocialMedia;

import java.io.Serializable;

public class LinkAccountRequest implements Serializable {

    private String LinkedInId;
    private String FacebookId;
    private String Id;

    public void setLinkedInId(String linkedInId) {
        this.LinkedInId = linkedInId;
    }

    public void setFacebookId(String facebookId) {
        this.FacebookId = facebookId;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
