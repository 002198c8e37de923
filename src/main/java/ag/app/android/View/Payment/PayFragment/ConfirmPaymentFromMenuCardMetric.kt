package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * Metric map for the MenuCard pay tap: one entry counting a confirm-payment tap from MenuCard.
 */
internal class ConfirmPaymentFromMenuCardMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("DidTapConfirmPaymentFromMenuCard", 1)
    }
}
