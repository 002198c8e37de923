/* Stand-in for the TELMEREX mobile SDK's obfuscated ErrorMapper name b (not served); see ErrorMapper. */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.error.ErrorInfo;

public final class b {

    private b() {
    }

    public static TelmerexMobileSdkStatus a(TelmerexMobileSdkError error, ErrorInfo errorInfo) {
        return ErrorMapper.toStatus(error, errorInfo);
    }
}
