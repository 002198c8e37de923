/*
 * The presenter side uses these calls to reach the room-details screen, in addition to the error
 * display inherited from Error.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.Model.Hotel.PropertyImages;
import ag.app.android.mvp.View;

public interface ChooseRoomDetailsView extends View, ag.app.android.View.GenericInterfaces.Error {
    void chooseRoomCompleted();

    void showRoomImages(PropertyImages images);
}
