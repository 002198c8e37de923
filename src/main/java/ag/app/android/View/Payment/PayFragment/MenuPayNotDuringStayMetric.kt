package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * Metric map with the MenuCard bill total truncated to an Int.
 */
internal class MenuPayNotDuringStayMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("MenuPayBillAmountPaidNotDuringStay", fragment.presenter.bill.totalAmount.toInt())
    }
}
