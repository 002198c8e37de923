/* Stand-in for the TELMEREX mobile SDK's WrongServiceStateException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class WrongServiceStateException extends SdkException {

    public WrongServiceStateException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public WrongServiceStateException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public WrongServiceStateException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public WrongServiceStateException(String message) {
        super(null, message, null);
    }

    public WrongServiceStateException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public WrongServiceStateException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
