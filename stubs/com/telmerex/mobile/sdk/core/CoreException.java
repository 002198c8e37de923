/* Stand-in for the TELMEREX mobile SDK's CoreException (not served): a failure inside the SDK core, with its
 * ErrorInfo. */
package com.telmerex.mobile.sdk.core;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CoreException extends SdkException {

    public CoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CoreException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CoreException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CoreException(String message) {
        super(null, message, null);
    }

    public CoreException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CoreException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
