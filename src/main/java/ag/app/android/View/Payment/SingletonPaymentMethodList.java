/*
 * A mutable list of payment methods that starts with exactly the one method passed in.
 */
package ag.app.android.View.Payment;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;

import java.util.ArrayList;

public class SingletonPaymentMethodList extends ArrayList<PaymentMethod> {
    public SingletonPaymentMethodList(PaymentMethod paymentMethod) {
          add(paymentMethod);
    }
}
