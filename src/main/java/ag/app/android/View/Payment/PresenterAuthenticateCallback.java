package ag.app.android.View.Payment;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;

/**
 * The card-on-file authenticate result, handled as LookupCallback handles a lookup: a challenge
 * goes to the view, a frictionless answer confirms and 409 asks for the CVC again.
 */
public class PresenterAuthenticateCallback extends LookupCallback {
    public PresenterAuthenticateCallback(CreditCardAuthorizationPresenter presenter, PaymentMethod paymentMethod) {
        super(presenter, paymentMethod);
    }
}
