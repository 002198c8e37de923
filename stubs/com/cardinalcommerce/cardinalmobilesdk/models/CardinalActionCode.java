/* Stand-in for the Cardinal Mobile SDK's CardinalActionCode (private vendor SDK, not served). The order follows
   PaymentFragment, which branches on the ordinal: 1 and 2 go on with the payment, 0 and 3 fail it, 4 and 5 start
   again. */
package com.cardinalcommerce.cardinalmobilesdk.models;

public enum CardinalActionCode {
    FAILURE, SUCCESS, NOACTION, ERROR, CANCEL, TIMEOUT;

    public String getString() {
        return name();
    }
}
