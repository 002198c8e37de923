/* Stand-in for the TELMEREX mobile SDK's CommunicationException (not served). */
package com.telmerex.mobile.sdk.communication;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CommunicationException extends SdkException {

    public CommunicationException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CommunicationException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CommunicationException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CommunicationException(String message) {
        super(null, message, null);
    }

    public CommunicationException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CommunicationException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
