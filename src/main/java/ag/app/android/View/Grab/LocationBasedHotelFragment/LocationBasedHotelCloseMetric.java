package ag.app.android.View.Grab.LocationBasedHotelFragment;

/**
 * Logged when the user closes the suggestion as not their hotel.
 */
public class LocationBasedHotelCloseMetric extends NotMyHotelTapEvents {

    public LocationBasedHotelCloseMetric(LocationBasedHotelFragment fragment) {
        super(fragment);
    }
}
