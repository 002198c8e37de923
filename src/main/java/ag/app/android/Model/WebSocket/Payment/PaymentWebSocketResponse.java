/*
 * Carries two strings, TransactionId and PaRes; the no-argument constructor leaves both null for
 * the setters, and the two-argument constructor sets both at once.
 */
package ag.app.android.Model.WebSocket.Payment;

public class PaymentWebSocketResponse {

    private String TransactionId;
    private String PaRes;

    public PaymentWebSocketResponse() {
    }

    public String getPaRes() {
        return PaRes;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setPaRes(String paRes) {
        PaRes = paRes;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public PaymentWebSocketResponse(String transactionId, String paRes) {
        TransactionId = transactionId;
        PaRes = paRes;
    }
}
