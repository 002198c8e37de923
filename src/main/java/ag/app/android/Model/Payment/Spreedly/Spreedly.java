/*
 * Wraps one SpreedlyPaymentMethod so that Gson reads and writes it under the JSON key
 * "payment_method". SpreedlyTransaction holds one of these as its transaction.
 */
package ag.app.android.Model.Payment.Spreedly;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Spreedly implements Serializable {
    /**
     * The no-argument constructor leaves this null until it is set or filled by Gson.
     */
    @SerializedName("payment_method")
    private SpreedlyPaymentMethod spreedlyPaymentMethod;

    public SpreedlyPaymentMethod getSpreedlyPaymentMethod() {
        return spreedlyPaymentMethod;
    }

    public void setSpreedlyPaymentMethod(SpreedlyPaymentMethod spreedlyPaymentMethod) {
        this.spreedlyPaymentMethod = spreedlyPaymentMethod;
    }

    public Spreedly(SpreedlyPaymentMethod spreedlyPaymentMethod) {
        this.spreedlyPaymentMethod = spreedlyPaymentMethod;
    }

    public Spreedly() {
    }
}
