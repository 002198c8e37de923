/*
 * One-entry metric map logged on a custom server error from the encrypted-payload request, with
 * the same key and count as the failure case.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class ApexxFintechServerErrorMetric extends HashMap<String, Integer> {

    private final ApexxFintechEncryptedCallback callback;
    public ApexxFintechServerErrorMetric(ApexxFintechEncryptedCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationFailedApexxFintech", 1);
    }
}
