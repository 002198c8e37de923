package ag.app.android.View.Payment.PayFragment;

/**
 * PaymentFragment's Cardinal set-up callback as BaseActivityRunnable reaches it: once set-up
 * completes, the pay button of outer is enabled on the UI thread.
 */
public class PaymentFragmentCallback {
    public final PaymentFragment outer;

    public PaymentFragmentCallback(PaymentFragment outer) {
        this.outer = outer;
    }
}
