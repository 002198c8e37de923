/*
 * Holds a payment method token and fingerprint as a plain serializable pair. The fields are
 * capitalised and carry no Gson annotations, unlike SpreedlyPaymentMethod, which keeps a token and
 * fingerprint under lower-case JSON keys.
 */
package ag.app.android.Model.Payment.SubClasses;

import java.io.Serializable;

public class SpreedlyToken implements Serializable {
    private String PaymentMethodToken;
    private String Fingerprint;

    public SpreedlyToken() {
    }

    public String getFingerprint() {
        return Fingerprint;
    }

    public String getPaymentMethodToken() {
        return PaymentMethodToken;
    }

    public void setFingerprint(String fingerprint) {
        Fingerprint = fingerprint;
    }

    public void setPaymentMethodToken(String paymentMethodToken) {
        PaymentMethodToken = paymentMethodToken;
    }

    public SpreedlyToken(String paymentMethodToken, String fingerprint) {
        PaymentMethodToken = paymentMethodToken;
        Fingerprint = fingerprint;
    }
}
