/*
 * Lets the room-choosing screens drive their container without knowing its class: they ask it to
 * show the list, details or room-type screens, reach its floor list and sort button, and forward
 * back presses.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment;

import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;

public interface ChooseRoomFlowView {
    void showListFragment(final String id, final String color);
    void showDetailFragment(final AvailableRoomModel availableRoomModel, final ReservationModel reservationModel);
    void showRoomTypeFragment();
    AgSideScrollerRecyclerView getFloorRecyclerView();
    AGToggleButton getSortFilterButton();
    void handleOnBackPressed();
}
