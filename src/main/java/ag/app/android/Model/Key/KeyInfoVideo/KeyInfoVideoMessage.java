package ag.app.android.Model.Key.KeyInfoVideo;

import java.io.Serializable;

public class KeyInfoVideoMessage implements Serializable {

    private String Url;
    private String HotelId;
    private String UserId;

    public String getUrl() {
        return Url;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getUserId() {
        return UserId;
    }
}
