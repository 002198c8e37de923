/* Stand-in for the TELMEREX mobile SDK's ErrorInfo under its info name (not served); see
 * com.telmerex.mobile.sdk.error.ErrorInfo. */
package com.telmerex.mobile.sdk.info;

import com.telmerex.mobile.sdk.data.OperationStatus;

public class ErrorInfo extends com.telmerex.mobile.sdk.data.ErrorInfo {

    public ErrorInfo() {
    }

    public ErrorInfo(ErrorCategory category, OperationStatus status) {
        super(category, status);
    }
}
