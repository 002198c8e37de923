package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class PrimaryHotelImage implements Serializable {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }
}
