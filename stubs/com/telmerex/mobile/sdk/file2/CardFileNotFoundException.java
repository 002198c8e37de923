/* Stand-in for the TELMEREX mobile SDK's CardFileNotFoundException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class CardFileNotFoundException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public CardFileNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public CardFileNotFoundException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public CardFileNotFoundException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public CardFileNotFoundException(String message) {
        this(null, message, null);
    }

    public CardFileNotFoundException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public CardFileNotFoundException(Throwable cause) {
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
