/* Stand-in for the TELMEREX mobile SDK's CardParseException (not served). */
package com.telmerex.mobile.sdk.file;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CardParseException extends SdkException {

    public CardParseException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CardParseException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CardParseException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CardParseException(String message) {
        super(null, message, null);
    }

    public CardParseException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CardParseException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
