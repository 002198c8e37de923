/*
 * Handles the reply to the bill request sent when the room-details screen opens. A returned bill
 * is stored in PaymentDb under its own id. Either kind of failure reaches the screen as an error
 * message. All three paths do nothing once the view has been detached.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;

public class LoadBillCallback extends ApiCallback<Bill> {
    public final ChooseRoomDetailsPresenter presenter;

    public LoadBillCallback(ChooseRoomDetailsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(response.getDescription());
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            // Generic failures show a fixed string resource, and nothing from the ApiError reaches
            // the user.
            presenter.getView().showError(presenter.context.getString(R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onSuccess(Bill bill) {
        if (presenter.isViewAttached()) {
            presenter.paymentDb.storeBill(bill.getId(), bill);
        }
    }
}
