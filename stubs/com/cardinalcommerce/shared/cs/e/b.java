/* Stand-in for a Cardinal Mobile SDK internal class (private vendor SDK, not served): a challenge's step-up data. */
package com.cardinalcommerce.shared.cs.e;

import java.io.Serializable;

public class b implements Serializable {
    private final String challengeUiType;
    private final String acsTransactionId;
    private final String challengeCompletion;

    public b(String challengeUiType, String acsTransactionId, String challengeCompletion) {
        this.challengeUiType = challengeUiType;
        this.acsTransactionId = acsTransactionId;
        this.challengeCompletion = challengeCompletion;
    }

    /** The challenge's UI type: "01" to "04" native, "05" HTML. */
    public String e() {
        return challengeUiType;
    }

    /** The ACS transaction id. */
    public String w() {
        return acsTransactionId;
    }

    /** The completion indicator. */
    public String g() {
        return challengeCompletion;
    }
}
