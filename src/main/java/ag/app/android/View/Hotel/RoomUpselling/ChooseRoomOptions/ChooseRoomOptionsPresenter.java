package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Integration.api.HotelApi;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

/**
 * Holds the latest responses of the two chained requests. The callbacks write these fields, and
 * the fragment reads them in collapse.
 */
public class ChooseRoomOptionsPresenter extends BasePresenter<ChooseRoomOptionsView> {

    @Inject
    public HotelApi hotelApi;

    @Inject
    public Context context;

    @Inject
    public BookingsDb bookingsDb;

    public RoomUpsellingModel roomUpsellingModel;

    public UpgradeRoomOptions upgradeRoomOptions;

    @Inject
    public ChooseRoomOptionsPresenter() {
    }

    /**
     * Attach view to the presenter.
     */
    @Override
    public void attachView(ChooseRoomOptionsView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Loads the room upselling options and then the upgrade options of a booking; the view gets
     * both through setupOptions.
     */
    public void getRoomUpsellingOptions(String bookingId) {
        hotelApi.getRoomUpselling(bookingId).enqueue(new RoomUpsellingCallback(this, bookingId));
    }

    /**
     * Verifies whether choose room option is possible to show.
     * @return true if it is possible to show choose room option, false otherwise
     */
    public final boolean isChooseRoomPossible() {
        // Decides by the reported room count, not by the room lists the fragment checks before
        // showing the card.
        return roomUpsellingModel != null
                && roomUpsellingModel.getRoomOptions() != null
                && roomUpsellingModel.getRoomOptions().getNumberOfAvailableRooms() > 0;
    }

    /**
     * Verifies whether upgrade room option is possible to show.
     * @return true if it is possible to show upgrade room option, false otherwise
     */
    public final boolean isUpgradeRoomPossible() {
        // Requires a non-null room option list and a positive count. The fragment needs both to
        // render the upgrade card.
        return upgradeRoomOptions != null
                && upgradeRoomOptions.getRoomOptions() != null
                && upgradeRoomOptions.getAvailableRoomCount() > 0;
    }
}
