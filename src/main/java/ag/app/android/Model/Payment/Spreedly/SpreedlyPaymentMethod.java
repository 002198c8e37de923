/*
 * Carries the token and fingerprint of a payment method, which Gson reads and writes under the
 * keys "token" and "fingerprint". Spreedly wraps one of these under "payment_method".
 */
package ag.app.android.Model.Payment.Spreedly;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpreedlyPaymentMethod implements Serializable {
    private String token;
    /**
     * The annotation keeps the JSON key all lower case while the Java field is named fingerPrint.
     */
    @SerializedName("fingerprint")
    private String fingerPrint;

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getToken() {
        return token;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public SpreedlyPaymentMethod(String token, String fingerPrint) {
        this.token = token;
        this.fingerPrint = fingerPrint;
    }

    public SpreedlyPaymentMethod() {
    }
}
