/* Stand-in for the TELMEREX mobile SDK's CodecException (not served). */
package com.telmerex.mobile.sdk.core;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CodecException extends SdkException {

    public CodecException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CodecException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CodecException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CodecException(String message) {
        super(null, message, null);
    }

    public CodecException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CodecException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
