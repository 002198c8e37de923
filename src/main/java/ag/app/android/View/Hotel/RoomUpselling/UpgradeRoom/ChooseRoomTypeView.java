/*
 * Marker interface adding nothing to the mvp View; ChooseRoomTypeFragment implements it to serve
 * as the adapter's listener.
 */
package ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom;

import ag.app.android.mvp.View;

public interface ChooseRoomTypeView extends View {
}
