package ag.app.android.View.Payment;

import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.PaymentCallback;
import ag.app.android.Model.Payment.AuthCreditCardResponse;
import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.Model.Response.PaymentErrorResponse;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * The card-on-file authenticate result, handled as LookupCallback handles a lookup: a challenge
 * goes to the view, a frictionless answer confirms and 409 asks for the CVC again.
 */
public class PresenterAuthenticateCallback extends PaymentCallback<AuthCreditCardResponse> {
    private final LookupCallback lookupCallback;

    public PresenterAuthenticateCallback(CreditCardAuthorizationPresenter presenter, PaymentMethod paymentMethod) {
        this.lookupCallback = new LookupCallback(presenter, paymentMethod);
    }

    @Override
    public void onSuccess(AuthCreditCardResponse response) {
        lookupCallback.onSuccess(response);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        lookupCallback.onCustomServerError(response);
    }

    @Override
    public void onPaymentError(PaymentErrorResponse paymentResponse) {
        lookupCallback.onPaymentError(paymentResponse);
    }

    @Override
    public void onError(ApiError error) {
        lookupCallback.onError(error);
    }
}
