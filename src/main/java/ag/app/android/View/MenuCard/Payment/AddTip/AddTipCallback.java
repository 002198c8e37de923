/*
 * Handles the reply to the bill posted by AddTipPresenter.goToPay. A returned bill is stored, then
 * the view opens payment for it; any failure hides loading and shows a network-unreachable
 * message. Each branch returns early when no view is attached.
 */
package ag.app.android.View.MenuCard.Payment.AddTip;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class AddTipCallback extends ApiCallback {
    private final AddTipPresenter presenter;

    public AddTipCallback(AddTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        Bill bill = (Bill) response;
        if (!presenter.isViewAttached()) {
            return;
        }
        // Storing first puts the bill in paymentDb under its id before startPayment receives that
        // id.
        presenter.paymentDb.storeBill(bill.getId(), bill);

        presenter.getView().hideLoading();
        presenter.getView().startPayment(bill.getId());
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!presenter.isViewAttached()) {
            return;
        }

        presenter.getView().hideLoading();
        // The server's error response is not read; the same network message is shown as in
        // onError.
        presenter.getView().showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
    }

    @Override
    public void onError(ApiError error) {
        // Logging comes before the attach check, so the failure is logged even with no view
        // attached.
        presenter.logger.logE(Utils.getString(presenter.context, R.string.common_networkNotReachable));
        if (!presenter.isViewAttached()) {
            return;
        }

        presenter.getView().hideLoading();
        presenter.getView().showError(Utils.getString(presenter.context, R.string.common_networkNotReachable));
    }
}
