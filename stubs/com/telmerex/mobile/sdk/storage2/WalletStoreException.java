/* Stand-in for the TELMEREX mobile SDK's WalletStoreException (not served). */
package com.telmerex.mobile.sdk.storage2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class WalletStoreException extends SdkException {

    public WalletStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public WalletStoreException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public WalletStoreException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public WalletStoreException(String message) {
        super(null, message, null);
    }

    public WalletStoreException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public WalletStoreException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
