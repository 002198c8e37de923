/* Stand-in for the Cardinal Mobile SDK's CardinalRenderType (private vendor SDK, not served). */
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalRenderType {
    OTP, SINGLE_SELECT, MULTI_SELECT, OOB, HTML
}
