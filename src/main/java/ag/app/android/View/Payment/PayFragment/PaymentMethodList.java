/*
 * An ArrayList of PaymentMethod that starts out holding the one method passed to its constructor,
 * and also keeps references to that method and a PayPresenter.
 */
package ag.app.android.View.Payment.PayFragment;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodList extends ArrayList<PaymentMethod> {
    private final PayPresenter payPresenter;
    private final PaymentMethod paymentMethod;

    public PaymentMethodList(PayPresenter payPresenter, PaymentMethod paymentMethod) {
        this.payPresenter = payPresenter;
        this.paymentMethod = paymentMethod;
        add(paymentMethod);
    }
}
