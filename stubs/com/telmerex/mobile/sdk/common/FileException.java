/* Stand-in for the TELMEREX mobile SDK's FileException (not served). */
package com.telmerex.mobile.sdk.common;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class FileException extends SdkException {

    public FileException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public FileException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public FileException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public FileException(String message) {
        super(null, message, null);
    }

    public FileException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public FileException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
