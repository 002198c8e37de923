package ag.app.android.View.Hotel.Dashboard.RoomKey;

/**
 * The standalone key sheet's drag callback: dismissed once dragged to half-expanded or hidden, as
 * SheetStateCallback does.
 */
public class HotekKeyFragmentCallback extends SheetStateCallback {
    public HotekKeyFragmentCallback(HotekKeyFragment fragment) {
        super(fragment);
    }
}
