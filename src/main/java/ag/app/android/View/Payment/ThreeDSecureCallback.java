/*
 * Handles the result of the 3DS card authorization request for CreditCardAuthorizationPresenter.
 * Success is logged remotely and the view shows confirmation; each of the three failure paths logs
 * the failure, informs the view and then calls initCardinal on the presenter's bill to try to
 * obtain a fresh server token.
 */
package ag.app.android.View.Payment;

import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

public class ThreeDSecureCallback extends PaymentCallback {
    private final CreditCardAuthorizationPresenter presenter;

    public ThreeDSecureCallback(CreditCardAuthorizationPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(Object payload) {
        AuthCreditCardResponse authCreditCardResponse = (AuthCreditCardResponse) payload;
        // Logged before the attach check, so the success entry is posted even when no view is
        // attached.
        presenter.logger.kibanaApiLogger.postLog(null, "3DSV2 cardAuth successful", "Information");
        if (presenter.isViewAttached()) {
            presenter.getView().showAuthConfirmed();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) return;
        presenter.logger.logE("3DSV2 payment failed "+error.code);
        // The HTTP code is also recorded through addInfoForSupport under the tag PaymentError.
        presenter.getView().addInfoForSupport("PaymentError","3DSV2 payment failed "+error.code);
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showError(Utils.getString(presenter.context, R.string.payment_error));
        }
        // This refetch only starts if isCardinalInit is false and the bill still carries a JWT;
        // with a blank JWT it just hides loading again.
        presenter.initCardinal(presenter.bill);

    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        if (!presenter.isViewAttached()) return;
        presenter.logger.logE("3DSV2 payment failed "+serverErrorResponse.getType());
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showError(Utils.getString(presenter.context, R.string.payment_error));
        }
        presenter.initCardinal(presenter.bill);
    }

    @Override
    public void onPaymentError(PaymentErrorResponse paymentErrorResponse) {
        if (!presenter.isViewAttached()) return;
        presenter.logger.logE("3DSV2 payment failed "+paymentErrorResponse.getReasonCode());
        // Unlike the other failures, the reason code goes to the view and loading is not hidden
        // here.
        presenter.getView().postPaymentErrorResponse(paymentErrorResponse.getReasonCode());
        presenter.initCardinal(presenter.bill);
    }
}
