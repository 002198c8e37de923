package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;

public class BookingClaimResponse implements Serializable {

    private boolean SuccessfullyClaimed;
    private String OccurredError;

    public boolean getSuccessfullyClaimed() {
        return SuccessfullyClaimed;
    }

    public String getOccurredError() {
        return OccurredError;
    }
}
