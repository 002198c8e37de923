package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class Experience implements Serializable {

    private String Id;
    private String Image;
    private String Date;
    private String Location;
    private String Name;
    private String ExperienceDetails;
    private String Url;
    private String UrlText;

    public String getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getDate() {
        return Date;
    }

    public String getLocation() {
        return Location;
    }

    public String getName() {
        return Name;
    }

    public String getExperienceDetails() {
        return ExperienceDetails;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlText() {
        return UrlText;
    }
}
