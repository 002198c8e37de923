/* Stand-in for the TELMEREX mobile SDK's InitException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class InitException extends SdkException {

    public InitException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public InitException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public InitException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public InitException(String message) {
        super(null, message, null);
    }

    public InitException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public InitException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
