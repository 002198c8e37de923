package ag.app.android.Model.Payment;

import java.io.Serializable;

public class ThreeDSecureChallengeResponse implements Serializable {

    private String AuthenticationTransactionId;
    private String PaReq;

    public String getAuthenticationTransactionId() {
        return AuthenticationTransactionId;
    }

    public String getPaReq() {
        return PaReq;
    }
}
