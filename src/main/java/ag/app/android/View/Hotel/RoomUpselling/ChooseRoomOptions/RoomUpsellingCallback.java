/*
 * Handles the first request of the room-options load and chains the second. Whether the upselling
 * reply succeeds or fails on transport, it requests the upgrade options, whose callback then
 * passes both results to the view. Only a server error stops the chain and shows its description.
 * Nothing happens once the view is detached.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;

public class RoomUpsellingCallback extends ApiCallback<RoomUpsellingModel> {

    public final String bookingId;
    public final ChooseRoomOptionsPresenter presenter;

    public RoomUpsellingCallback(ChooseRoomOptionsPresenter presenter, String bookingId) {
        super();
        this.presenter = presenter;
        this.bookingId = bookingId;
    }

    /**
     * Stores the room upselling model and loads the upgrade room options.
     */
    @Override
    public void onSuccess(RoomUpsellingModel result) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // Cached under a fixed prefix plus the booking id, so each booking keeps its own model.
        presenter.bookingsDb.db.putData("ROOMUPSELLINGMODEL" + bookingId, result);
        presenter.roomUpsellingModel = result;

        // Call the upgrade room options
        presenter.hotelApi.getRoomUpgradeOptions(bookingId).enqueue(new RoomUpgradeOptionsCallback(presenter, bookingId));
    }

    /**
     * roomUpsellingModel is left unchanged on a transport error. The view later builds the choose
     * card from the earlier value, or hides it when none was loaded.
     */
    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // try calling the upgrade room options
        presenter.hotelApi.getRoomUpgradeOptions(bookingId).enqueue(new RoomUpgradeOptionsCallback(presenter, bookingId));
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // The upgrade request is not made on this path, so setupOptions is not called.
        presenter.getView().showError(errorResponse.getDescription());
    }
}
