/* Stand-in for the TELMEREX mobile SDK's PluginException (not served). */
package com.telmerex.mobile.sdk.service;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class PluginException extends RuntimeException {
    private final ErrorInfo errorInfo;

    public PluginException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(message != null ? message : ErrorInfo.describe(errorInfo), cause);
        this.errorInfo = ErrorInfo.normalize(errorInfo, message, cause);
    }

    public PluginException(ErrorInfo errorInfo, String message) {
        this(errorInfo, message, null);
    }

    public PluginException(ErrorInfo errorInfo) {
        this(errorInfo, null, null);
    }

    public PluginException(String message) {
        this(null, message, null);
    }

    public PluginException(String message, Throwable cause) {
        this(null, message, cause);
    }

    public PluginException(Throwable cause) {
        this(null, cause == null ? null : cause.getMessage(), cause);
    }

    @SuppressWarnings("unchecked")
    public <T extends ErrorInfo> T getErrorInfo() {
        return (T) errorInfo;
    }

    public <T extends ErrorInfo> T getError() {
        return getErrorInfo();
    }
}
