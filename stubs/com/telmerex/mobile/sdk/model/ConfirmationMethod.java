/* Stand-in for the TELMEREX mobile SDK's ConfirmationMethod (not served): how the backend confirms
 * a registration. */
package com.telmerex.mobile.sdk.model;

public enum ConfirmationMethod {
    NONE,
    SMS,
    EMAIL
}
