/*
 * Holds the result of a 3-D Secure lookup as a serializable bean: transaction ids, the protocol
 * version, an optional challenge or frictionless response, a Receipt and a completed flag.
 * showChallenge is the only method with logic, and it decides the next step solely from whether a
 * challenge response is present. All other fields are stored and returned exactly as given.
 */
package ag.app.android.Model.Payment;

import java.io.Serializable;

public class ThreeDSecureLookupResponse implements Serializable {

    private String TransactionId;
    private String DirectoryServerTransactionId;
    private ThreeDSecureFrictionlessResponse LookupFrictionlessResponse;
    private ThreeDSecureChallengeResponse LookupChallengeResponse;
    private String ThreeDSVersion;
    private Receipt Receipt;
    /**
     * Stays false under the no-argument constructor. It is independent of both lookup responses
     * and of the Receipt's own IsPaid.
     */
    private boolean PaymentCompleted;

    public ThreeDSecureLookupResponse() {
    }

    /**
     * Takes the challenge response before the frictionless one, the reverse of the field order.
     * Because the two types differ, passing them in field order does not compile.
     */
    public ThreeDSecureLookupResponse(String transactionId, String directoryServerTransactionId, ThreeDSecureChallengeResponse lookupChallengeResponse, ThreeDSecureFrictionlessResponse lookupFrictionlessResponse, String threeDSVersion, ag.app.android.Model.Payment.Receipt receipt, boolean paymentCompleted) {
        TransactionId = transactionId;
        DirectoryServerTransactionId = directoryServerTransactionId;
        LookupChallengeResponse = lookupChallengeResponse;
        LookupFrictionlessResponse = lookupFrictionlessResponse;
        ThreeDSVersion = threeDSVersion;
        Receipt = receipt;
        PaymentCompleted = paymentCompleted;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getDirectoryServerTransactionId() {
        return DirectoryServerTransactionId;
    }

    public void setDirectoryServerTransactionId(String directoryServerTransactionId) {
        DirectoryServerTransactionId = directoryServerTransactionId;
    }

    public ThreeDSecureChallengeResponse getLookupChallengeResponse() {
        return LookupChallengeResponse;
    }

    public void setLookupChallengeResponse(ThreeDSecureChallengeResponse lookupChallengeResponse) {
        LookupChallengeResponse = lookupChallengeResponse;
    }

    public ThreeDSecureFrictionlessResponse getLookupFrictionlessResponse() {
        return LookupFrictionlessResponse;
    }

    public void setLookupFrictionlessResponse(ThreeDSecureFrictionlessResponse lookupFrictionlessResponse) {
        LookupFrictionlessResponse = lookupFrictionlessResponse;
    }

    public String getThreeDSVersion() {
        return ThreeDSVersion;
    }

    public void setThreeDSVersion(String threeDSVersion) {
        ThreeDSVersion = threeDSVersion;
    }

    public Receipt getReceipt() {
        return Receipt;
    }

    public void setReceipt(Receipt receipt) {
        Receipt = receipt;
    }

    public boolean isPaymentCompleted() {
        return PaymentCompleted;
    }

    public void setPaymentCompleted(boolean paymentCompleted) {
        PaymentCompleted = paymentCompleted;
    }

    /**
     * Returns true exactly when a challenge response is set, whatever the frictionless response or
     * PaymentCompleted hold. For example, with both responses non-null it still returns true, and
     * with both null it returns false.
     */
    public boolean showChallenge() {
        return LookupChallengeResponse != null;
    }
}
