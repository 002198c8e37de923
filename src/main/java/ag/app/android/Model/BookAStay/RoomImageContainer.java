package ag.app.android.Model.BookAStay;

import ag.app.android.Model.Hotel.PropertyImages;
import java.io.Serializable;
import java.util.List;

public class RoomImageContainer implements Serializable {

    private List<String> RoomImages;

    public RoomImageContainer(List<String> roomImages) {
        this.RoomImages = roomImages;
    }

    public List<String> getRoomImages() {
        return RoomImages;
    }

    public PropertyImages toPropertyImages() {
        return new PropertyImages(RoomImages);
    }
}
