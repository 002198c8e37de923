/* Stand-in for the Cardinal Mobile SDK's ValidateResponse (private vendor SDK, not served): the outcome of a setup or
   an authentication. */
package com.cardinalcommerce.cardinalmobilesdk.models;

public class ValidateResponse {
    public final CardinalActionCode actionCode;
    public final int errorNumber;
    public final String errorDescription;
    public final Payment payment;

    public ValidateResponse(CardinalActionCode actionCode, int errorNumber, String errorDescription, String paymentType,
                            String processorTransactionId) {
        this.actionCode = actionCode;
        this.errorNumber = errorNumber;
        this.errorDescription = errorDescription;
        this.payment = paymentType == null ? null : new Payment(paymentType, processorTransactionId);
    }

    @Override
    public String toString() {
        return "ValidateResponse{actionCode=" + actionCode + ", errorNumber=" + errorNumber
                + ", errorDescription=" + errorDescription + ", payment=" + payment + "}";
    }
}
