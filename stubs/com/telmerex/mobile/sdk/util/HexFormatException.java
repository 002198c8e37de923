/* Stand-in for the TELMEREX mobile SDK's HexFormatException (not served). */
package com.telmerex.mobile.sdk.util;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class HexFormatException extends SdkException {

    public HexFormatException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public HexFormatException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public HexFormatException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public HexFormatException(String message) {
        super(null, message, null);
    }

    public HexFormatException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public HexFormatException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
