package ag.app.android.View.Payment;

import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * The card-on-file authorize result after the 3-D Secure step, handled as ThreeDSecureCallback:
 * success confirms the authorisation and every failure prepares Cardinal for another attempt.
 */
public class PresenterAuthorizeCallback extends PaymentCallback<AuthCreditCardResponse> {
    private final ThreeDSecureCallback threeDSecureCallback;

    public PresenterAuthorizeCallback(CreditCardAuthorizationPresenter presenter) {
        this.threeDSecureCallback = new ThreeDSecureCallback(presenter);
    }

    @Override
    public void onSuccess(AuthCreditCardResponse response) {
        threeDSecureCallback.onSuccess(response);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        threeDSecureCallback.onCustomServerError(response);
    }

    @Override
    public void onPaymentError(PaymentErrorResponse paymentResponse) {
        threeDSecureCallback.onPaymentError(paymentResponse);
    }

    @Override
    public void onError(ApiError error) {
        threeDSecureCallback.onError(error);
    }
}
