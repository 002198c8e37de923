/* Stand-in for the TELMEREX mobile SDK's RecordDatabaseException (not served). */
package com.telmerex.mobile.sdk.database;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class RecordDatabaseException extends SdkException {

    public RecordDatabaseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public RecordDatabaseException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public RecordDatabaseException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public RecordDatabaseException(String message) {
        super(null, message, null);
    }

    public RecordDatabaseException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public RecordDatabaseException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
