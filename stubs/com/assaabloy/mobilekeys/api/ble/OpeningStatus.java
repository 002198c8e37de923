/* Stand-in for the ASSA ABLOY Mobile Keys SDK's OpeningStatus (not served): how an opening
 * attempt with a reader ended. */
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS,
    REJECTED,
    BUSY,
    TIMED_OUT,
    OUT_OF_RANGE,
    BLUETOOTH_COMMUNICATION_FAILED,
    READER_FAILURE,
    READER_ANTI_PASSBACK,
    TAP_NOT_SUPPORTED,
    MOTION_NOT_SUPPORTED
}
