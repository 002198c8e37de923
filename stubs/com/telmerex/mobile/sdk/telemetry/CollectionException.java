/* Stand-in for the TELMEREX mobile SDK's CollectionException (not served). */
package com.telmerex.mobile.sdk.telemetry;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CollectionException extends SdkException {

    public CollectionException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CollectionException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CollectionException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CollectionException(String message) {
        super(null, message, null);
    }

    public CollectionException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CollectionException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
