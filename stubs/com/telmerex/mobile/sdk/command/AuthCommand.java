/* Stand-in for the TELMEREX mobile SDK's AuthCommand (not served): a reader command of the LC protocol
 * whose handling this stand-in does not have. It is answered as the SDK answers a command it does
 * not know: command byte, then status 5 (not supported). */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.lcservice.SessionManager;

public final class AuthCommand {

    private AuthCommand() {
    }

    public static byte[] process(ChannelState channel, SessionManager sessions, FileObjectManager files, byte[] apdu) {
        return new byte[]{2, apdu[1], 5};
    }
}
