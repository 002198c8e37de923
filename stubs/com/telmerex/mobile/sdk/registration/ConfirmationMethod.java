/* Stand-in for the TELMEREX mobile SDK's ConfirmationMethod (not served). */
package com.telmerex.mobile.sdk.registration;

public enum ConfirmationMethod {
    EMAIL,
    NONE,
    SMS
}
