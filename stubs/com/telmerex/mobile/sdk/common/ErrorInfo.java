/* Stand-in for the TELMEREX mobile SDK's ErrorInfo under its common name (not served); see
 * com.telmerex.mobile.sdk.error.ErrorInfo. Category names the categories for static imports. */
package com.telmerex.mobile.sdk.common;

import com.telmerex.mobile.sdk.data.OperationStatus;

public class ErrorInfo extends com.telmerex.mobile.sdk.error.ErrorInfo {

    public interface Category {
        ErrorCategory CORE_ERROR = ErrorCategory.CORE_ERROR;
        ErrorCategory BACKEND_ERROR = ErrorCategory.BACKEND_ERROR;
        ErrorCategory BACKEND_HTTP_ERROR = ErrorCategory.BACKEND_HTTP_ERROR;
    }

    public ErrorInfo() {
    }

    public ErrorInfo(ErrorCategory category, OperationStatus status) {
        super(category, status);
    }
}
