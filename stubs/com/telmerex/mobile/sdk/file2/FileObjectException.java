/* Stand-in for the TELMEREX mobile SDK's FileObjectException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class FileObjectException extends SdkException {

    public FileObjectException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public FileObjectException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public FileObjectException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public FileObjectException(String message) {
        super(null, message, null);
    }

    public FileObjectException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public FileObjectException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
