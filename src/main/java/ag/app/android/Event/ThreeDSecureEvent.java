package ag.app.android.Event;

/**
 * A 3-D Secure result that arrived by polling: the transaction and its PaRes.
 */
public class ThreeDSecureEvent {
    private final String transactionId;
    private final String paRes;

    public ThreeDSecureEvent(String transactionId, String paRes) {
        this.transactionId = transactionId;
        this.paRes = paRes;
    }
}
