package ag.app.android.Model.Payment;

import java.io.Serializable;

public class AuthCreditCardResponse implements Serializable {

    private boolean ChallengeFlow;
    public String AuthenticationTransactionId;
    public String DirectoryServerTransactionId;
    private String PaReq;

    public boolean isChallengeFlow() {
        return ChallengeFlow;
    }

    public String getAuthenticationTransactionId() {
        return AuthenticationTransactionId;
    }

    public String getPaReq() {
        return PaReq;
    }
}
