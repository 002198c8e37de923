/* Stand-in for the TELMEREX mobile SDK's ObjectCodecException (not served). */
package com.telmerex.mobile.sdk.serialization;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class ObjectCodecException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public ObjectCodecException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public ObjectCodecException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public ObjectCodecException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public ObjectCodecException(String message) {
        this(null, message, null);
    }

    public ObjectCodecException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public ObjectCodecException(Throwable cause) {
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
