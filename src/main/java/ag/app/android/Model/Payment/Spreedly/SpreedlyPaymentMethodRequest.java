/*
 * Wraps a SpreedlyCreditCard under the JSON key "credit_card", so Gson serializes it as a body of
 * the form {"credit_card": {...}}.
 */
package ag.app.android.Model.Payment.Spreedly;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpreedlyPaymentMethodRequest implements Serializable {
    @SerializedName("credit_card")
    private SpreedlyCreditCard creditCard;

    public SpreedlyCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(SpreedlyCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public SpreedlyPaymentMethodRequest(SpreedlyCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * This leaves creditCard null; by default Gson then omits the key from the output.
     */
    public SpreedlyPaymentMethodRequest() {
    }
}
