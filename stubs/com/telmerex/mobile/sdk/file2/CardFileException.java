/* Stand-in for the TELMEREX mobile SDK's CardFileException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CardFileException extends SdkException {

    public CardFileException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CardFileException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CardFileException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CardFileException(String message) {
        super(null, message, null);
    }

    public CardFileException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CardFileException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
