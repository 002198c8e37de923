package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class AvailabilityRequest implements Serializable {

    private double FromLatitude;
    private double FromLongitude;
    private double ToLatitude;
    private double ToLongitude;
    private String CheckIn;
    private String CheckOut;
    private List<RoomFilter> Rooms;

    public AvailabilityRequest(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude, String checkIn, String checkOut, List<RoomFilter> rooms) {
        this.FromLatitude = fromLatitude;
        this.FromLongitude = fromLongitude;
        this.ToLatitude = toLatitude;
        this.ToLongitude = toLongitude;
        this.CheckIn = checkIn;
        this.CheckOut = checkOut;
        this.Rooms = rooms;
    }
}
