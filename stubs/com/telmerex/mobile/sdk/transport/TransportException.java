/* Stand-in for the TELMEREX mobile SDK's TransportException (not served). */
package com.telmerex.mobile.sdk.transport;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class TransportException extends SdkException {

    public TransportException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public TransportException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public TransportException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public TransportException(String message) {
        super(null, message, null);
    }

    public TransportException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public TransportException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
