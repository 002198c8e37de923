/* Stand-in for the TELMEREX mobile SDK's FileStoreException (not served). */
package com.telmerex.mobile.sdk.filestore;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class FileStoreException extends SdkException {

    public FileStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public FileStoreException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public FileStoreException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public FileStoreException(String message) {
        super(null, message, null);
    }

    public FileStoreException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public FileStoreException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
