package ag.app.android.Model.Payment;

import java.io.Serializable;

public class ThreeDSecureResult implements Serializable {

    private String TransactionId;
    private String PaRes;
    private String Status;

    public ThreeDSecureResult(String transactionId, String status, String paRes) {
        this.TransactionId = transactionId;
        this.Status = status;
        this.PaRes = paRes;
    }

    public ThreeDSecureResult() {
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getPaRes() {
        return PaRes;
    }
}
