package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class HotelRoomModel implements Serializable {

    private String Number;
    private String LockerNumber;
    private String Description;
    private String RoomImage;

    public String getNumber() {
        return Number;
    }

    public String getLockerNumber() {
        return LockerNumber;
    }

    public String getDescription() {
        return Description;
    }

    public String getRoomImage() {
        return RoomImage;
    }
}
