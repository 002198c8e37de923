package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class RoomType implements Serializable {

    private String Type;
    private BaseRateInfo BaseRateInformation;
    private List<Room> AdditionalRooms;
    private List<String> Images;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public BaseRateInfo getBaseRateInformation() {
        return BaseRateInformation;
    }

    public List<Room> getAdditionalRooms() {
        return AdditionalRooms;
    }

    public List<String> getImages() {
        return Images;
    }
}
