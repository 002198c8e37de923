package ag.app.android.Model.Payment;

import java.io.Serializable;

public class ThreeDSecureResult implements Serializable {

    private String TransactionId;
    private String PaRes;

    public String getTransactionId() {
        return TransactionId;
    }

    public String getPaRes() {
        return PaRes;
    }
}
