/*
 * Nests a Spreedly object under the JSON key "transaction", taken from the field name because no
 * annotation renames it; there is no no-argument constructor.
 */
package ag.app.android.Model.Payment.Spreedly;

import java.io.Serializable;

public class SpreedlyTransaction implements Serializable {
    private Spreedly transaction;

    public SpreedlyTransaction(Spreedly transaction) {
        this.transaction = transaction;
    }

    public Spreedly getTransaction() {
        return transaction;
    }

    public void setTransaction(Spreedly transaction) {
        this.transaction = transaction;
    }
}
