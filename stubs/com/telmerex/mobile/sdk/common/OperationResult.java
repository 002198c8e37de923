/* Stand-in for the TELMEREX mobile SDK's OperationResult under its common name (not served); see
 * com.telmerex.mobile.sdk.data.OperationResult. handle() logs the failure. */
package com.telmerex.mobile.sdk.common;

import android.util.Log;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class OperationResult extends com.telmerex.mobile.sdk.data.OperationResult {

    public OperationResult(ErrorInfo errorInfo) {
        super(errorInfo);
    }

    public OperationResult(ErrorInfo errorInfo, Throwable cause) {
        super(errorInfo, cause);
    }

    public void handle() {
        Log.w("TelmerexSdk", "Operation failed: " + getErrorInfo());
    }
}
