/*
 * Finishes the second request of the room-options load. A successful upgrade-options reply is
 * stored for the booking and kept on the presenter, then the view builds all cards from both
 * results. A transport error still builds the cards from whatever the presenter holds, while a
 * server error only shows its description. Replies that arrive after the view detached are
 * dropped.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;

public class RoomUpgradeOptionsCallback extends ApiCallback<UpgradeRoomOptions> {

    public final String bookingId;
    public final ChooseRoomOptionsPresenter presenter;

    public RoomUpgradeOptionsCallback(ChooseRoomOptionsPresenter presenter, String bookingId) {
        super();
        this.presenter = presenter;
        this.bookingId = bookingId;
    }

    /**
     * Sets up the room upgrade options.
     */
    @Override
    public void onSuccess(UpgradeRoomOptions result) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // Stored by booking id before the presenter and the view are updated.
        presenter.bookingsDb.storeUpsellingUpgrade(bookingId, result);
        presenter.upgradeRoomOptions = result;

        ChooseRoomOptionsView view = presenter.getView();
        view.setupOptions(presenter.roomUpsellingModel, presenter.upgradeRoomOptions);
    }

    /**
     * Sets up the options with what has been loaded so far.
     */
    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        ChooseRoomOptionsView view = presenter.getView();
        // upgradeRoomOptions may be null or left over from an earlier load. When it is null,
        // setupUpgradeRoom hides the upgrade card.
        view.setupOptions(presenter.roomUpsellingModel, presenter.upgradeRoomOptions);
    }

    /**
     * Shows the error description from the server.
     */
    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // The cards are not rebuilt on this path, so they keep their cached content.
        presenter.getView().showError(errorResponse.getDescription());
    }
}
