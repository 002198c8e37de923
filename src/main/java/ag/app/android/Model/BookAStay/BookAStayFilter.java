package ag.app.android.Model.BookAStay;

import ag.app.android.Model.Map.LocationSearchPlace;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BookAStayFilter implements Serializable {

    private List<RoomFilter> RoomFilterList;
    private Date CheckInDate;
    private Date CheckOutDate;
    private int Adults;
    private int Children;
    private int YoungChildren;
    private LocationSearchPlace LocationSearchPlace;
    private Prediction Prediction;
    private String SessionToken;

    public List<RoomFilter> getRoomFilterList() {
        return RoomFilterList;
    }

    public void setRoomFilterList(List<RoomFilter> roomFilterList) {
        this.RoomFilterList = roomFilterList;
    }

    public Date getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(Date checkInDate) {
        this.CheckInDate = checkInDate;
    }

    public Date getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.CheckOutDate = checkOutDate;
    }

    public int getAdults() {
        return Adults;
    }

    public void setAdults(int adults) {
        this.Adults = adults;
    }

    public int getChildren() {
        return Children;
    }

    public void setChildren(int children) {
        this.Children = children;
    }

    public int getYoungChildren() {
        return YoungChildren;
    }

    public void setYoungChildren(int youngChildren) {
        this.YoungChildren = youngChildren;
    }

    public LocationSearchPlace getLocationSearchPlace() {
        return LocationSearchPlace;
    }

    public void setLocationSearchPlace(LocationSearchPlace locationSearchPlace) {
        this.LocationSearchPlace = locationSearchPlace;
    }

    public Prediction getPrediction() {
        return Prediction;
    }

    public void setPrediction(Prediction prediction) {
        this.Prediction = prediction;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.SessionToken = sessionToken;
    }
}
