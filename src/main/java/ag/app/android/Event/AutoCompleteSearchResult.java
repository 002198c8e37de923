package ag.app.android.Event;

import ag.app.android.Model.Map.LocationSearchPlace;


/**
 * The place picked in the destination search; a null place means the search was left without a pick.
 */
public class AutoCompleteSearchResult {
    private final LocationSearchPlace place;
    private final boolean fromUserLocation;

    public AutoCompleteSearchResult(LocationSearchPlace place, boolean fromUserLocation) {
        this.place = place;
        this.fromUserLocation = fromUserLocation;
    }

    public LocationSearchPlace getPlace() {
        return place;
    }

    public boolean isFromUserLocation() {
        return fromUserLocation;
    }
}
