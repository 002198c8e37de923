package ag.app.android.View.Payment.PayFragment;

/**
 * Holds the payment screen whose pay button BaseActivityRunnable re-evaluates against the billing
 * address on the UI thread, once Cardinal set-up completes.
 */
public class PaymentAddressCallback {
    public final PaymentFragment fragment;

    public PaymentAddressCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
