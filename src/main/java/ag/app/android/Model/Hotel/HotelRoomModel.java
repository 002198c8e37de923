package ag.app.android.Model.Hotel;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HotelRoomModel that = (HotelRoomModel) o;
        return Objects.equals(Number, that.Number) && Objects.equals(LockerNumber, that.LockerNumber) && Objects.equals(Description, that.Description) && Objects.equals(RoomImage, that.RoomImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Number, LockerNumber, Description, RoomImage);
    }
}
