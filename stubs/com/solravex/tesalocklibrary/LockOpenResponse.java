/* Stand-in for the TESA lock library's LockOpenResponse (not served): one answer a lock can give
 * to an open command, matched by its leading bytes (pattern). data holds what the lock sent. */
package com.solravex.tesalocklibrary;

public class LockOpenResponse {

    public enum LockMessage {
        DOOR_OPENED,
        ACCESS_DENIED,
        UNKNOWN_RESPONSE
    }

    public final byte[] pattern;
    public final CardReadTask.OpenStatus status;
    public final String description;
    public final CardReadTask.ResultCode resultCode;
    public final LockMessage lockMessage;
    public byte[] data;

    public LockOpenResponse(byte[] pattern, CardReadTask.OpenStatus status, String description) {
        this.pattern = pattern;
        this.status = status;
        this.description = description;
        switch (status) {
            case OPENED:
                resultCode = CardReadTask.ResultCode.OPEN_SUCCESS;
                lockMessage = LockMessage.DOOR_OPENED;
                break;
            case NOT_OPENED:
                resultCode = CardReadTask.ResultCode.OPEN_FAILURE;
                lockMessage = LockMessage.ACCESS_DENIED;
                break;
            default:
                resultCode = CardReadTask.ResultCode.NO_RESPONSE;
                lockMessage = LockMessage.UNKNOWN_RESPONSE;
        }
    }
}
