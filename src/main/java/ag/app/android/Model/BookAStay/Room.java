package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Room implements Serializable {

    private double MinRate;
    private BaseRateInfo BaseRateInformation;
    private String Name;
    private double ConvertedMinRate;
    private List<String> RateAvailableList;
    private int RoomsLeft;
    private String Type;
    private String Comment;
    private List<String> Images;
    private List<RoomType> RoomAvailabilityList;
    private ArrayList<BaseRateInfo> Includes;

    public Room() {
    }

    /**
     * A row of the room types list that is not a room: "header" with its title, or "bottom".
     */
    public Room(String type, String comment) {
        Type = type;
        Comment = comment;
    }

    public double getMinRate() {
        return MinRate;
    }

    public BaseRateInfo getBaseRateInformation() {
        return BaseRateInformation;
    }

    public String getName() {
        return Name;
    }

    public double getConvertedMinRate() {
        return ConvertedMinRate;
    }

    public List<String> getRateAvailableList() {
        return RateAvailableList;
    }

    public int getRoomsLeft() {
        return RoomsLeft;
    }

    public String getType() {
        return Type;
    }

    public String getComment() {
        return Comment;
    }

    public List<String> getImages() {
        return Images;
    }

    public List<RoomType> getRoomAvailabilityList() {
        return RoomAvailabilityList;
    }

    public ArrayList<BaseRateInfo> getIncludes() {
        return Includes;
    }
}
