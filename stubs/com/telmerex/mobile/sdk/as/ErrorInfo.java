/* Stand-in for the TELMEREX mobile SDK's ErrorInfo under its "as" name (not served); see
 * com.telmerex.mobile.sdk.error.ErrorInfo. This is the most specific of the ErrorInfo names. */
package com.telmerex.mobile.sdk.as;

import com.telmerex.mobile.sdk.data.OperationStatus;

public class ErrorInfo extends com.telmerex.mobile.sdk.info.ErrorInfo {

    public ErrorInfo() {
    }

    public ErrorInfo(ErrorCategory category, OperationStatus status) {
        super(category, status);
    }
}
