/*
 * Lets the sheet callback expand or collapse a child fragment together with the sheet.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition;

public interface FragmentExpandable {

    void expand();

    void collapse();

}
