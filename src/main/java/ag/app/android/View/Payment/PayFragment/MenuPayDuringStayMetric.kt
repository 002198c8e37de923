package ag.app.android.View.Payment.PayFragment

import java.util.HashMap

/**
 * Metric map for the MenuCard pay tap: the MenuCard bill total paid while the user is checked in
 * or pre-checked in, truncated to an Int.
 */
internal class MenuPayDuringStayMetric(private val fragment: PaymentFragment) : HashMap<String?, Int?>() {
    init {
        put("MenuPayBillAmountPaidDuringStay", fragment.presenter.bill.totalAmount.toInt())
    }
}
