/*
 * Adds two hooks to the shared flow view: setting the bottom sheet's state and reading the sheet's
 * current child fragment.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition;

import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.mvp.View;

import androidx.fragment.app.Fragment;

public interface ChooseRoomTransitionView extends View, ChooseRoomFlowView {
    void setViewState(int viewState);
    Fragment getCurrentChildFragment();
}
