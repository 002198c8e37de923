/* Stand-in for the TELMEREX mobile SDK's ObjectCodecException (not served). */
package com.telmerex.mobile.sdk.serialization;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class ObjectCodecException extends SdkException {

    public ObjectCodecException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public ObjectCodecException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public ObjectCodecException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public ObjectCodecException(String message) {
        super(null, message, null);
    }

    public ObjectCodecException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public ObjectCodecException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
