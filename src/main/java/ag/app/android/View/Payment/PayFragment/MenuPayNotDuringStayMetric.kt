package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * Metric map for the MenuCard pay tap: the MenuCard bill total paid outside a stay, truncated to
 * an Int.
 */
internal class MenuPayNotDuringStayMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("MenuPayBillAmountPaidNotDuringStay", fragment.presenter.bill.totalAmount.toInt())
    }
}
