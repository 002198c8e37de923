/* Stand-in for the TELMEREX mobile SDK's LcConfirmationMethod (not served): how a registration is confirmed. */
package com.telmerex.mobile.sdk.api.types;

public enum LcConfirmationMethod {
    NONE,
    SMS,
    EMAIL
}
