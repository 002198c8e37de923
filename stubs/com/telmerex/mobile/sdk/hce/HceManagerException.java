/* Stand-in for the TELMEREX mobile SDK's HCE service manager error (not served): thrown by
 * HceServiceManager; HceService wraps it in HceException. */
package com.telmerex.mobile.sdk.hce;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class HceManagerException extends SdkException {

    public HceManagerException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public HceManagerException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public HceManagerException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public HceManagerException(String message) {
        super(null, message, null);
    }

    public HceManagerException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public HceManagerException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
