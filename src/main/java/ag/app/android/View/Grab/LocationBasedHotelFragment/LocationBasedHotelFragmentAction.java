package ag.app.android.View.Grab.LocationBasedHotelFragment;

/**
 * Logged when the user confirms the suggested hotel is theirs.
 */
public class LocationBasedHotelFragmentAction extends MyHotelTapEvents {

    public LocationBasedHotelFragmentAction(LocationBasedHotelFragment fragment) {
        super(fragment);
    }
}
