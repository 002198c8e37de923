package ag.app.android.View.Hotel.RoomUpselling;

/**
 * Room-choosing context. Renaming a constant changes the string that valueOf() accepts.
 */
public enum ChooseRoomCommons$ChooseRoomContexts {
    Upgrade,
    Choose,
    All
}
