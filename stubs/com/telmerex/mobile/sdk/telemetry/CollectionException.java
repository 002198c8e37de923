/* Stand-in for the TELMEREX mobile SDK's CollectionException (not served). */
package com.telmerex.mobile.sdk.telemetry;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CollectionException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CollectionException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CollectionException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CollectionException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CollectionException(String message) {
        this(null, message, null);
    }

    public CollectionException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CollectionException(Throwable cause) {
        this(null, cause == null ? null : cause.getMessage(), cause);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErrorInfo> T getErrorInfo() {
        return (T) errorInfo;
    }

    public <T extends ErrorInfo> T getError() {
        return getErrorInfo();
    }
}
