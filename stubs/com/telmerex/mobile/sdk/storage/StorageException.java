/* Stand-in for the TELMEREX mobile SDK's StorageException (not served). */
package com.telmerex.mobile.sdk.storage;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class StorageException extends SdkException {

    public StorageException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public StorageException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public StorageException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public StorageException(String message) {
        super(null, message, null);
    }

    public StorageException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public StorageException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
