package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * Metric map with the MenuCard bill total truncated to an Int.
 */
internal class MenuPayDuringStayMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("MenuPayBillAmountPaidDuringStay", fragment.presenter.bill.totalAmount.toInt())
    }
}
