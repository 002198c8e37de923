/*
 * Turns the result of a receipts request for one booking into updates on the
 * ReceiptsListPresenter's view. Each handler first checks that the view is still attached and
 * drops the result if it is not. Server errors show the server's description, and other failures
 * show a connectivity or generic message. A non-empty list is stored on the presenter, shown, and
 * cached in the presenter's payment store under the booking id.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ReceiptsWrapper;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.util.Log;

import ag.app.android.Utils.ScreenHelpers;

import java.util.List;

public class BookingReceiptsCallback extends ApiCallback<List<Receipt>> {
    public final ReceiptsListPresenter presenter;
    public final String bookingId;

    public BookingReceiptsCallback(ReceiptsListPresenter presenter, String bookingId) {
        this.presenter = presenter;
        this.bookingId = bookingId;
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
        // The error is logged before the attachment check, so failures are still recorded after
        // the view has gone.
        Log.e(this.presenter.TAG, "", error);
        if (!this.presenter.isViewAttached()) {
            return;
        }
        // With no connection the user sees the network-not-reachable text; any other failure shows
        // the general receipts error text.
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
        // An empty result leaves presenter.receipts and the cache untouched and shows the empty
        // state instead.
        if (!Utils.isCollectionEmpty(receiptList)) {
            this.presenter.receipts = receiptList;
            this.presenter.getView().showReceipts(receiptList);
            this.presenter.paymentDb.db.putData(this.bookingId, new ReceiptsWrapper(receiptList));
        } else {
            this.presenter.getView().noReceipts();
        }
        // Loading is hidden after both the list and the empty branch, but no error handler here
        // hides it.
        this.presenter.getView().hideLoading();
    }
}
