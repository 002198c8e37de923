package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class RateHotelRequest implements Serializable {

    private String GuestId;
    private int Rating;
    private String Comment;

    public RateHotelRequest(String guestId, int rating, String comment) {
        this.GuestId = guestId;
        this.Rating = rating;
        this.Comment = comment;
    }
}
