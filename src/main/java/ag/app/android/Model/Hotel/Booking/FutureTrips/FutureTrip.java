package ag.app.android.Model.Hotel.Booking.FutureTrips;

import ag.app.android.Model.BookAStay.Prediction;
import java.io.Serializable;

public class FutureTrip implements Serializable {

    private Prediction LocationPrediction;
    private String EndDate;
    private String StartDate;
    private String LocationTitle;
    private String ImageURL;
    private String EventId;

    public Prediction getLocationPrediction() {
        return LocationPrediction;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getLocationTitle() {
        return LocationTitle;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getEventId() {
        return EventId;
    }
}
