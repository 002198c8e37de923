/* Stand-in for the TELMEREX mobile SDK's TlvException (not served). */
package com.telmerex.mobile.sdk.dispatch;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class TlvException extends SdkException {

    public TlvException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public TlvException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public TlvException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public TlvException(String message) {
        super(null, message, null);
    }

    public TlvException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public TlvException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
