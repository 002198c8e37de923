/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkErrorReason (not served): why an SDK
 * operation failed, by the kind of error behind it. */
package com.telmerex.mobile.sdk.api.types;

public final class TelmerexMobileSdkErrorReason {

    public enum SdkError {
        OK,
        SDK_ERROR,
        BACKEND_COMMUNICATION_ERROR,
        BACKEND_ERROR
    }

    private TelmerexMobileSdkErrorReason() {
    }
}
