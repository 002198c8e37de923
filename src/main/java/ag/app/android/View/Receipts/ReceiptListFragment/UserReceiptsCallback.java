/*
 * Turns the result of a receipts request for the current user into updates on the
 * ReceiptsListPresenter's view, dropping results once the view is detached. Errors are handled as
 * in the booking callback but are not logged. A non-empty list is stored on the presenter and
 * cached under a key built from the current user's id and "AllReceipts" before it is shown.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.KeyConcat;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ReceiptsWrapper;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.ScreenHelpers;

import java.util.List;

public class UserReceiptsCallback extends ApiCallback<List<Receipt>> {
    public final ReceiptsListPresenter presenter;

    public UserReceiptsCallback(ReceiptsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.getView().showError(errorResponse.getDescription());
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        // The connectivity check decides between the network-not-reachable message and the general
        // receipts error.
        if (!ScreenHelpers.isConnected(this.presenter.context)) {
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.common_networkNotReachable));
        } else {
            this.presenter.getView().showError(Utils.getString(this.presenter.context, R.string.receipts_error));
        }
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(List<Receipt> receiptList) {
        if (!this.presenter.isViewAttached()) {
            return;
        }
        if (!Utils.isCollectionEmpty(receiptList)) {
            this.presenter.receipts = receiptList;
            // The user id is read when the response arrives, so the cache entry goes to whoever is
            // the current user at that moment.
            String userId = this.presenter.preferences.getCurrentUser().getUserId();
            // cache all receipts of the current user
            this.presenter.paymentDb.db.putData(KeyConcat.concat(userId, "AllReceipts"),
                    new ReceiptsWrapper(receiptList));
            this.presenter.getView().showReceipts(receiptList);
            // The early return skips the empty state; neither branch here calls hideLoading.
            return;
        }
        this.presenter.getView().noReceipts();
    }
}
