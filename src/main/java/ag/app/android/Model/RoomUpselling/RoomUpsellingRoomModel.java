package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomUpsellingRoomModel implements Serializable {

    private List<RoomFeature> TopRoomFeatures;
    private List<Filters> FloorFilters;
    private int NumberOfAvailableRooms;
    private String Image;
    private String Availability;
    private String Currency;
    private String MinimumAmount;
    private String RoomType;
    private String Description;
    private List<AvailableRoomModel> AvailableNowRooms;
    private List<AvailableRoomModel> AvailableSoonRooms;
    private List<AvailableRoomModel> AvailableLaterRooms;
    private List<AvailableRoomModel> AvailableRooms;

    public List<RoomFeature> getTopRoomFeatures() {
        return TopRoomFeatures;
    }

    public List<Filters> getFloorFilters() {
        return FloorFilters;
    }

    public int getNumberOfAvailableRooms() {
        return NumberOfAvailableRooms;
    }

    public String getImage() {
        return Image;
    }

    public String getAvailability() {
        return Availability;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getMinimumAmount() {
        return MinimumAmount;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getDescription() {
        return Description;
    }

    public List<AvailableRoomModel> getAvailableNowRooms() {
        return AvailableNowRooms;
    }

    public List<AvailableRoomModel> getAvailableSoonRooms() {
        return AvailableSoonRooms;
    }

    public List<AvailableRoomModel> getAvailableLaterRooms() {
        return AvailableLaterRooms;
    }

    public List<AvailableRoomModel> getAvailableRooms() {
        return AvailableRooms;
    }

    /**
     * The rooms available now, soon, later and without a time, in that order, as one list.
     */
    public List<AvailableRoomModel> joinAvailableRoomModelLists() {
        List<AvailableRoomModel> rooms = new ArrayList<>();
        for (List<AvailableRoomModel> part : Arrays.asList(AvailableNowRooms, AvailableSoonRooms, AvailableLaterRooms, AvailableRooms)) {
            if (part != null) {
                rooms.addAll(part);
            }
        }
        return rooms;
    }
}
