/* Stand-in for the TELMEREX mobile SDK's OperationStatus under its common name (not served); see
 * com.telmerex.mobile.sdk.data.OperationStatus. */
package com.telmerex.mobile.sdk.common;

public class OperationStatus extends com.telmerex.mobile.sdk.data.OperationStatus {

    public OperationStatus(int code, String message) {
        super(code, message);
    }
}
