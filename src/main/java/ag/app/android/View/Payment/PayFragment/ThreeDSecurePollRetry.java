package ag.app.android.View.Payment.PayFragment;

/**
 * The 3-D Secure result poll of a PayPresenter: a retry posted for it runs
 * presenter.pollThreeDSecure again with the same transaction id. SharedRunnable
 * and FetchHotelsServiceRunnable reach it.
 */
public class ThreeDSecurePollRetry {
    public final PayPresenter presenter;

    public ThreeDSecurePollRetry(PayPresenter presenter) {
        this.presenter = presenter;
    }
}
