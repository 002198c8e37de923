package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * One-entry metric map counting a confirm-payment tap from MenuCard.
 */
internal class ConfirmPaymentFromMenuCardMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("DidTapConfirmPaymentFromMenuCard", 1)
    }
}
