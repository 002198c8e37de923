/* Stand-in for the Cardinal Mobile SDK's CardinalUiType (private vendor SDK, not served). */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    BOTH
}
