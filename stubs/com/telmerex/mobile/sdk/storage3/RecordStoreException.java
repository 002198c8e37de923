/* Stand-in for the TELMEREX mobile SDK's RecordStoreException (not served). */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class RecordStoreException extends SdkException {

    public RecordStoreException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public RecordStoreException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public RecordStoreException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public RecordStoreException(String message) {
        super(null, message, null);
    }

    public RecordStoreException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public RecordStoreException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
