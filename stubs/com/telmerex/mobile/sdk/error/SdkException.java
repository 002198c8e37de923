/* Part of the stand-in for the TELMEREX mobile SDK (not served): the common type of the SDK's
 * internal exceptions, each carrying the ErrorInfo of its failure (a general core error when only a
 * message or cause is given). */
package com.telmerex.mobile.sdk.error;

public class SdkException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public SdkException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErrorInfo> T getErrorInfo() {
        return (T) errorInfo;
    }

    public <T extends ErrorInfo> T getError() {
        return getErrorInfo();
    }
}
