/*
 * Handles the answer to a 3DS v2 payment request by acting on a PayPresenter's public fields and
 * view. Server and API errors clear the presenter's isPaying flag, log the failure, add support
 * info and show an error. A payment error posts the reason code to the view and calls initCardinal
 * again. Success shows the receipt carried in the lookup response as a confirmed payment.
 */
package ag.app.android.View.Payment.PayFragment;

import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ThreeDSecureLookupResponse;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import androidx.annotation.NonNull;

public class ThreeDSV2PaymentCallback extends PaymentCallback {
    private final PayPresenter payPresenter;

    public ThreeDSV2PaymentCallback(PayPresenter payPresenter) {
        this.payPresenter = payPresenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse error) {
        payPresenter.isPaying = false;
        if (!payPresenter.isViewAttached()) {
            return;
        }
        payPresenter.logger.logE("3DSV2 payment failed " + error.getType());
        payPresenter.getView().addInfoForSupport("API Error",  error.toString() + " in threeDSV2PaymentApiCallback");
        // Shows the server's own description, while onError below shows the generic payment_error
        // string.
        payPresenter.getView().showError(error.getDescription());
        if (payPresenter.isViewAttached()) {
            payPresenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiError error) {
        payPresenter.isPaying = false;
        if (!payPresenter.isViewAttached()) {
            return;
        }
        payPresenter.logger.logE("3DSV2 payment failed " + error.code);
        payPresenter.getView().addInfoForSupport("API Error",  error.toString() + " in threeDSV2PaymentApiCallback");
        if (payPresenter.isViewAttached()) {
            payPresenter.getView().hideLoading();
            payPresenter.getView().showError(Utils.getString(payPresenter.context, R.string.payment_error));
        }
        if (payPresenter.isViewAttached()) {
            payPresenter.getView().hideLoading();
        }
    }

    @Override
    public void onPaymentError(PaymentErrorResponse error) {
        payPresenter.logger.logE("3DSV2 payment failed " + error.getReasonCode());
        payPresenter.getView().postPaymentErrorResponse(error.getReasonCode());
        // initCardinal fetches a new token only if the presenter's earlier fetch failed.
        payPresenter.initCardinal(payPresenter.bill);
    }

    @Override
    public void onSuccess(@NonNull Object data) {
        ThreeDSecureLookupResponse threeDSecureLookupResponse =
                (ThreeDSecureLookupResponse) data;
        // The success is written to the remote log before the attach check, so it is logged even
        // when no view remains.
        payPresenter.logger.kibanaApiLogger.postLog(null, "3DSV2 payment successful", "Information");
        if(payPresenter.isViewAttached()) {
            Receipt receipt = threeDSecureLookupResponse.getReceipt();
            if (payPresenter.isViewAttached()) {
                payPresenter.getView().showPaymentConfirmed(receipt);
            }
        }
    }
}
