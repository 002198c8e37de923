package ag.app.android.Model.RemoteConfig;

import java.io.Serializable;

public class BetaFeatures implements Serializable {

    private Feature GrabHotelLocationSuggestion;
    private Feature UserCalendar;

    public Feature getGrabHotelLocationSuggestion() {
        return GrabHotelLocationSuggestion;
    }

    public Feature getUserCalendar() {
        return UserCalendar;
    }
}
