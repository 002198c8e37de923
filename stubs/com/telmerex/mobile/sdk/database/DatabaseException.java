/* Stand-in for the TELMEREX mobile SDK's DatabaseException (not served). */
package com.telmerex.mobile.sdk.database;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class DatabaseException extends SdkException {

    public DatabaseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public DatabaseException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public DatabaseException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public DatabaseException(String message) {
        super(null, message, null);
    }

    public DatabaseException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public DatabaseException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
