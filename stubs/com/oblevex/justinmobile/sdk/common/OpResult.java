/* Stand-in for the JustIN Mobile SDK's OpResult (not served): groups the lock's operation result byte. 0x02 (opened) is ACCEPTED,
 * 0x03 (key refused by the lock) is REJECTED; anything else means the operation did not complete (FAILED). */
package com.oblevex.justinmobile.sdk.common;

public final class OpResult {
    public static final byte OPENED = 0x02;
    public static final byte REJECTED = 0x03;

    public enum Group { ACCEPTED, REJECTED, FAILED }

    private OpResult() {
    }

    public static Group getGroup(byte status) {
        switch (status) {
            case OPENED:
                return Group.ACCEPTED;
            case REJECTED:
                return Group.REJECTED;
            default:
                return Group.FAILED;
        }
    }
}
