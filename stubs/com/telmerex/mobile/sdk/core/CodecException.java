/* Stand-in for the TELMEREX mobile SDK's CodecException (not served). */
package com.telmerex.mobile.sdk.core;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CodecException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CodecException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CodecException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CodecException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CodecException(String message) {
        this(null, message, null);
    }

    public CodecException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CodecException(Throwable cause) {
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
