package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap;

/**
 * Carries the map fragment to BaseActivityRunnable, whose branch for it stops listening to the
 * indoor location source, turns off the map's buttons and gestures, then lists the floors and
 * shows the current floor's rooms.
 */
public class ChooseRoomMapFragmentCallback {
    public final ChooseRoomMapFragment fragment;

    public ChooseRoomMapFragmentCallback(ChooseRoomMapFragment fragment) {
        this.fragment = fragment;
    }
}
