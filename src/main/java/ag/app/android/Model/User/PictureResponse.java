package ag.app.android.Model.User;

import java.io.Serializable;

public class PictureResponse implements Serializable {

    private String ProfileImageUrl;

    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }
}
