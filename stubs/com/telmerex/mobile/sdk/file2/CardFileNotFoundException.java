/* Stand-in for the TELMEREX mobile SDK's CardFileNotFoundException (not served). */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CardFileNotFoundException extends SdkException {

    public CardFileNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CardFileNotFoundException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CardFileNotFoundException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CardFileNotFoundException(String message) {
        super(null, message, null);
    }

    public CardFileNotFoundException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CardFileNotFoundException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
