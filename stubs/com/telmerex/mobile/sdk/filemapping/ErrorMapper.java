/* Stand-in for the TELMEREX mobile SDK's ErrorMapper (not served): turns a core error into the
 * status the app is given. */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkErrorReason;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.error.ErrorInfo;

public final class ErrorMapper {

    private ErrorMapper() {
    }

    /** A successful ErrorInfo gives an OK status whatever operation is named. */
    public static TelmerexMobileSdkStatus toStatus(TelmerexMobileSdkError error, ErrorInfo errorInfo) {
        if (errorInfo == null || errorInfo.isSuccessful()) {
            return new TelmerexMobileSdkStatus(TelmerexMobileSdkError.OK, TelmerexMobileSdkErrorReason.SdkError.OK, 0, null);
        }
        TelmerexMobileSdkErrorReason.SdkError reason;
        switch (errorInfo.category) {
            case BACKEND_HTTP_ERROR:
                reason = TelmerexMobileSdkErrorReason.SdkError.BACKEND_COMMUNICATION_ERROR;
                break;
            case BACKEND_ERROR:
            case BACKEND_REMOTE_ERROR:
                reason = TelmerexMobileSdkErrorReason.SdkError.BACKEND_ERROR;
                break;
            default:
                reason = TelmerexMobileSdkErrorReason.SdkError.SDK_ERROR;
        }
        return new TelmerexMobileSdkStatus(error, reason, errorInfo.errorCode, errorInfo.getMessage());
    }

    public static TelmerexMobileSdkStatus toStatus(TelmerexMobileSdkError error, Throwable throwable) {
        if (throwable instanceof CoreException) {
            return toStatus(error, ((CoreException) throwable).getErrorInfo());
        }
        return new TelmerexMobileSdkStatus(error, TelmerexMobileSdkErrorReason.SdkError.SDK_ERROR,
                ErrorCode.GENERAL_ERROR.getCode(), throwable == null ? null : throwable.getMessage());
    }
}
