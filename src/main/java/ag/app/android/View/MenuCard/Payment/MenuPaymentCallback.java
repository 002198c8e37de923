/*
 * Handles a bill reply for the menu payment screen through MenuPaymentPresenter. A returned bill
 * is stored in paymentDb by its id and the view opens payment for it; failures hide loading and
 * show a message. Every branch returns early when no view is attached.
 */
package ag.app.android.View.MenuCard.Payment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

public class MenuPaymentCallback extends ApiCallback {
    private final MenuPaymentPresenter presenter;

    public MenuPaymentCallback(MenuPaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        Bill bill =(Bill) response;
        if (!presenter.isViewAttached()) {
            return;
        }
        // Storing first puts the bill in paymentDb before startPayment receives its id.
        presenter.paymentDb.storeBill(bill.getId(),bill);

        presenter.getView().hideLoading();
        presenter.getView().startPayment(bill.getId());
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();
        // Server-side errors show the description carried in the server's response.
        presenter.getView().showError(errorResponse.getDescription());
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();

        // When ScreenHelpers.isConnected is false the network message is shown; otherwise a generic
        // error string is shown.
        if (!ScreenHelpers.isConnected(presenter.context)) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
        } else {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.rateHotelDialog_error));
        }
    }
}
