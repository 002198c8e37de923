/* Stand-in for the TELMEREX mobile SDK's OperationResult (not served): an operation that ended with
 * an error, thrown and reported with its ErrorInfo. */
package com.telmerex.mobile.sdk.data;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class OperationResult extends RuntimeException {
    private final ErrorInfo errorInfo;

    public OperationResult(ErrorInfo errorInfo) {
        this(errorInfo, null);
    }

    public OperationResult(ErrorInfo errorInfo, Throwable cause) {
        super(ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, null, cause);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErrorInfo> T getErrorInfo() {
        return (T) errorInfo;
    }

    public <T extends ErrorInfo> T getError() {
        return getErrorInfo();
    }
}
