/* Stand-in for the Cardinal Mobile SDK's Payment (private vendor SDK, not served): what the authentication was for. */
package com.cardinalcommerce.cardinalmobilesdk.models;

public class Payment {
    public final String type;
    public final String processorTransactionId;
    // Extra details the issuer sent back; this stand-in receives none
    public final String extendedData = null;

    Payment(String type, String processorTransactionId) {
        this.type = type;
        this.processorTransactionId = processorTransactionId;
    }

    @Override
    public String toString() {
        return "Payment{type=" + type + ", processorTransactionId=" + processorTransactionId + "}";
    }
}
