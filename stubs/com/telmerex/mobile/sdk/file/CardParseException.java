/* Stand-in for the TELMEREX mobile SDK's CardParseException (not served). */
package com.telmerex.mobile.sdk.file;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CardParseException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CardParseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CardParseException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CardParseException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CardParseException(String message) {
        this(null, message, null);
    }

    public CardParseException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CardParseException(Throwable cause) {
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
