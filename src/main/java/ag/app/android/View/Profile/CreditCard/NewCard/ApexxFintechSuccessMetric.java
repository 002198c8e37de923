/*
 * One-entry metric map, key PaymentMethodCreationSuccessApexxFintech with count 1, logged after
 * the encrypted payload arrives and creation is requested.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class ApexxFintechSuccessMetric extends HashMap<String, Integer> {

    private final ApexxFintechEncryptedCallback callback;

    public ApexxFintechSuccessMetric(ApexxFintechEncryptedCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationSuccessApexxFintech", 1);
    }
}
