package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class HotelRoomType implements Serializable {

    private String ImageURL;

    public String getImageURL() {
        return ImageURL;
    }
}
