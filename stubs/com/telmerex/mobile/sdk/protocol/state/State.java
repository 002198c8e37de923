/* Stand-in for the TELMEREX mobile SDK's State (not served). */
package com.telmerex.mobile.sdk.protocol.state;

public enum State {
    eLC_State_file_selected,
    eLC_State_ready
}
