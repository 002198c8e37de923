package ag.app.android.View.Hotel.RoomUpselling;

/**
 * How a room view is shown. Renaming a constant changes its name() string.
 */
public enum ChooseRoomCommons$ViewContexts {
    Transition,
    FullScreen
}
