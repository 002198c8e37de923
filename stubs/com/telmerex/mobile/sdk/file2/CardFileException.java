/* Stand-in for the TELMEREX mobile SDK's CardFileException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CardFileException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CardFileException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CardFileException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CardFileException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CardFileException(String message) {
        this(null, message, null);
    }

    public CardFileException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CardFileException(Throwable cause) {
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
