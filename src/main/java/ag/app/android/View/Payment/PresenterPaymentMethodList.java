package ag.app.android.View.Payment;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;

/**
 * The bill's new payment method list when it had none: it starts with the one method just added.
 */
public class PresenterPaymentMethodList extends SingletonPaymentMethodList {
    public PresenterPaymentMethodList(CreditCardAuthorizationPresenter presenter, PaymentMethod paymentMethod) {
        super(paymentMethod);
    }
}
