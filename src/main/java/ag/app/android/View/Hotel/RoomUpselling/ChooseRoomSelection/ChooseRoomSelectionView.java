/*
 * Room-selection view contract: one list-setup callback, plus the inherited Error interface.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection;

import ag.app.android.mvp.View;

public interface ChooseRoomSelectionView extends View, ag.app.android.View.GenericInterfaces.Error {

    void setupList();

}
