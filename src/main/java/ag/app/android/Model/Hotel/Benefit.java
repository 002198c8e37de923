package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class Benefit implements Serializable {

    private String ActionUrl;
    private String SubTitle;
    private String ImageUrl;
    private String Title;
    private String Description;

    public String getActionUrl() {
        return ActionUrl;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }
}
