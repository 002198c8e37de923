/* Stand-in for the TELMEREX mobile SDK's WalletStoreException (not served). */
package com.telmerex.mobile.sdk.storage2;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class WalletStoreException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public WalletStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public WalletStoreException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public WalletStoreException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public WalletStoreException(String message) {
        this(null, message, null);
    }

    public WalletStoreException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public WalletStoreException(Throwable cause) {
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
