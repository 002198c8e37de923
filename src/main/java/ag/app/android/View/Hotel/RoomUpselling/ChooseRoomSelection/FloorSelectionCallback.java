/*
 * Empty interface; implementing it adds no methods and no behavior.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection;

public interface FloorSelectionCallback {
}
