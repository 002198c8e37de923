/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkStatus (not served): the outcome of an
 * SDK operation as the app sees it: which operation, why it failed, and the error's code and
 * message. */
package com.telmerex.mobile.sdk.api.types;

public final class TelmerexMobileSdkStatus {
    private final TelmerexMobileSdkError error;
    private final TelmerexMobileSdkErrorReason.SdkError reason;
    private final int errorCode;
    private final String errorMessage;

    public TelmerexMobileSdkStatus(TelmerexMobileSdkError error, TelmerexMobileSdkErrorReason.SdkError reason,
                                   int errorCode, String errorMessage) {
        this.error = error;
        this.reason = reason;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public TelmerexMobileSdkError getError() {
        return error;
    }

    public TelmerexMobileSdkErrorReason.SdkError getErrorReason() {
        return reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isOk() {
        return error == TelmerexMobileSdkError.OK;
    }

    @Override
    public String toString() {
        return error + " (" + reason + " " + errorCode + (errorMessage == null ? "" : ": " + errorMessage) + ")";
    }
}
