/*
 * Runnable that carries a Cardinal validation result onto the UI thread and passes it unchanged to
 * PaymentFragment.onValidate.
 */
package ag.app.android.View.Payment.PayFragment

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse

class PaymentFragmentTask(private val fragment: PaymentFragment, private val paReq: String?, private val validateResponse: ValidateResponse, private val serverJWT: String?) : Runnable {
    override fun run() {
        fragment.onValidate(paReq, validateResponse, serverJWT)
    }

}
