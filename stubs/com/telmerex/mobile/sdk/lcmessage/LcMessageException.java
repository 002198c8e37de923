/* Stand-in for the TELMEREX mobile SDK's LcMessageException (not served). */
package com.telmerex.mobile.sdk.lcmessage;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class LcMessageException extends SdkException {

    public LcMessageException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public LcMessageException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public LcMessageException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public LcMessageException(String message) {
        super(null, message, null);
    }

    public LcMessageException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public LcMessageException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
