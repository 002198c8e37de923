package ag.app.android.View.Payment.ChooseCreditCard;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;

/**
 * The fragment implements it and passes itself to the adapter, whose rows call it.
 */
public interface ChooseCreditCardView {

    void addNewCreditCard();

    void selectPaymentMethod(PaymentMethod paymentMethod);
}
