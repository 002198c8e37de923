package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.CacheKeyConcat;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ReceiptsWrapper;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.R$style;

import java.util.List;

public class ReceiptsListPresenter$1 extends ApiCallback<List<Receipt>> {
    public final ReceiptsListPresenter this$0;

    public ReceiptsListPresenter$1(ReceiptsListPresenter receiptsListPresenter) {
        this.this$0 = receiptsListPresenter;
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        this.this$0.getView().showError(errorResponse.getDescription());
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onError(ApiError error) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        if (!R$style.isConnected(this.this$0.context)) {
            this.this$0.getView().showError(Utils.getString(this.this$0.context, R.string.common_networkNotReachable));
        } else {
            this.this$0.getView().showError(Utils.getString(this.this$0.context, R.string.receipts_error));
        }
    }

    @Override // ag.app.android.Integration.api.ApiCallback
    public void onSuccess(List<Receipt> receiptList) {
        if (!this.this$0.isViewAttached()) {
            return;
        }
        if (!Utils.isCollectionEmpty(receiptList)) {
            this.this$0.receipts = receiptList;
            String userId = this.this$0.preferences.getCurrentUser().getUserId();
            // cache all receipts of the current user
            this.this$0.paymentDb.db.putData(CacheKeyConcat.concat(userId, "AllReceipts"),
                    new ReceiptsWrapper(receiptList));
            this.this$0.getView().showReceipts(receiptList);
            return;
        }
        this.this$0.getView().noReceipts();
    }
}
