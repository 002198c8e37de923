/* Stand-in for the TELMEREX mobile SDK's SerializationException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class SerializationException extends SdkException {

    public SerializationException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public SerializationException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public SerializationException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public SerializationException(String message) {
        super(null, message, null);
    }

    public SerializationException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public SerializationException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
