/*
 * One-entry metric map, key PaymentMethodCreationFailedApexxFintech with count 1, logged when the
 * encrypted-payload request fails with an ApiError.
 */
package ag.app.android.View.Profile.CreditCard.NewCard;

import java.util.HashMap;

class ApexxFintechFailureMetric extends HashMap<String, Integer> {

    private final ApexxFintechEncryptedCallback callback;

    public ApexxFintechFailureMetric(ApexxFintechEncryptedCallback callback) {
        this.callback = callback;

        put("PaymentMethodCreationFailedApexxFintech", 1);
    }
}
