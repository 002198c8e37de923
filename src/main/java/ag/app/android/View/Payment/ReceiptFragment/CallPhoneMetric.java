package ag.app.android.View.Payment.ReceiptFragment;

/**
 * One-entry metric counting a tap on the receipt's call button, the same entry as
 * ReceiptFragment$1.
 */
public class CallPhoneMetric extends ReceiptFragment$1 {

    public CallPhoneMetric(ReceiptFragment fragment) {
        super(fragment);
    }
}
