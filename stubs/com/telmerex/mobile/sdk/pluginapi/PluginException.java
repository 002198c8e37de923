/* Stand-in for the TELMEREX mobile SDK's PluginException (not served). */
package com.telmerex.mobile.sdk.pluginapi;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class PluginException extends SdkException {

    public PluginException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public PluginException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public PluginException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public PluginException(String message) {
        super(null, message, null);
    }

    public PluginException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public PluginException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}
