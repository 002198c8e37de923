/*
 * Screen contract for adding a card: shows the detected brand, and the created card with its CVC
 * on the bill path or nulls otherwise.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import ag.app.android.Model.Payment.SubClasses.PaymentMethod;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface NewCardView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void setCardType(String cardType);
    void showCardCreated(PaymentMethod paymentMethod, String cvc);
}
