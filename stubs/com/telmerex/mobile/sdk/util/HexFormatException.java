/* Stand-in for the TELMEREX mobile SDK's HexFormatException (not served). */
package com.telmerex.mobile.sdk.util;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class HexFormatException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public HexFormatException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public HexFormatException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public HexFormatException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public HexFormatException(String message) {
        this(null, message, null);
    }

    public HexFormatException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public HexFormatException(Throwable cause) {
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
