package ag.app.android.View.Payment.PayFragment;

/**
 * The 3-D Secure result poll of a PayPresenter: a retry posted for it runs
 * this$0.pollThreeDSecure again with the same transaction id.
 */
public class PayPresenter$6 {
    public final PayPresenter this$0;

    public PayPresenter$6(PayPresenter presenter) {
        this.this$0 = presenter;
    }
}
