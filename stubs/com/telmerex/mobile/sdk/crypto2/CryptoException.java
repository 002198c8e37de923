/* Stand-in for the TELMEREX mobile SDK's crypto error (not served): thrown by AesCipher and AesCryptoEngine. */
package com.telmerex.mobile.sdk.crypto2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CryptoException extends SdkException {

    public CryptoException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CryptoException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CryptoException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CryptoException(String message) {
        super(null, message, null);
    }

    public CryptoException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CryptoException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
