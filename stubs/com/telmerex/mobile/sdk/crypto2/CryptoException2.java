/* Stand-in for the TELMEREX mobile SDK's CryptoException2 (not served). */
package com.telmerex.mobile.sdk.crypto2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CryptoException2 extends SdkException {

    public CryptoException2(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CryptoException2(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CryptoException2(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CryptoException2(String message) {
        super(null, message, null);
    }

    public CryptoException2(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CryptoException2(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
