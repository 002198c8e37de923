/* Stand-in for the TELMEREX mobile SDK's ErrorInfo (not served): what went wrong (category, code,
 * message) or, when created without arguments, that an operation succeeded. The SDK's other
 * ErrorInfo names (common, data, info, as) extend this one, and errors kept by the stand-in
 * exceptions are always of the most specific of them, so any of those names can hold them. */
package com.telmerex.mobile.sdk.error;

import com.telmerex.mobile.sdk.data.OperationStatus;

public class ErrorInfo {

    public enum ErrorCategory {
        CORE_ERROR,
        BACKEND_ERROR,
        BACKEND_HTTP_ERROR,
        BACKEND_REMOTE_ERROR
    }

    /** Null for a successful operation. */
    public ErrorCategory category;
    public OperationStatus status;
    public int errorCode;
    public Throwable cause;

    public ErrorInfo() {
    }

    public ErrorInfo(ErrorCategory category, OperationStatus status) {
        this.category = category;
        this.status = status;
        this.errorCode = status == null ? 0 : status.code;
    }

    public boolean isSuccessful() {
        return category == null;
    }

    /** Errors from the SDK core cannot be retried; backend errors can. */
    public boolean isFatal() {
        return category == ErrorCategory.CORE_ERROR;
    }

    public String getMessage() {
        return status == null ? null : status.message;
    }

    @Override
    public String toString() {
        return isSuccessful() ? "OK" : category + " " + errorCode + (getMessage() == null ? "" : ": " + getMessage());
    }

    public static String describe(ErrorInfo errorInfo) {
        return errorInfo == null ? null : errorInfo.toString();
    }

    /**
     * The error as the most specific ErrorInfo; a missing one becomes a general core error with
     * the given message.
     */
    public static com.telmerex.mobile.sdk.as.ErrorInfo normalize(ErrorInfo errorInfo, String message, Throwable cause) {
        if (errorInfo instanceof com.telmerex.mobile.sdk.as.ErrorInfo) {
            return (com.telmerex.mobile.sdk.as.ErrorInfo) errorInfo;
        }
        com.telmerex.mobile.sdk.as.ErrorInfo leaf;
        if (errorInfo == null) {
            leaf = new com.telmerex.mobile.sdk.as.ErrorInfo(ErrorCategory.CORE_ERROR,
                    new OperationStatus(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR.getCode(),
                            message != null ? message : cause != null ? String.valueOf(cause.getMessage()) : null));
        } else {
            leaf = new com.telmerex.mobile.sdk.as.ErrorInfo(errorInfo.category, errorInfo.status);
            leaf.errorCode = errorInfo.errorCode;
        }
        leaf.cause = errorInfo != null && errorInfo.cause != null ? errorInfo.cause : cause;
        return leaf;
    }
}
