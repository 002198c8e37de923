/* Stand-in for the Cardinal Mobile SDK's CardinalEnvironment (private vendor SDK, not served). */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    PRODUCTION
}
