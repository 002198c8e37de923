/* Stand-in for the ASSA ABLOY Mobile Keys SDK's MobileKeysException (not served): why a Mobile Keys
 * call or transaction failed. */
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {

    public enum ErrorCode {
        ENDPOINT_NOT_SETUP,
        DEVICE_NOT_ELIGIBLE,
        SDK_INCOMPATIBLE,
        SERVER_UNREACHABLE,
        INTERNAL_ERROR,
        SDK_BUSY,
        DEVICE_SETUP_FAILED,
        INVALID_INVITATION_CODE
    }

    private final ErrorCode errorCode;
    private final int errorStatus;

    public MobileKeysException(ErrorCode errorCode, int errorStatus, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorStatus = errorStatus;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
