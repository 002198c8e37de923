package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;

public class Site implements Serializable {

    private String Id;

    public String getId() {
        return Id;
    }
}
