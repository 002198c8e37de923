/* Stand-in for the TELMEREX mobile SDK's ExchangeState (not served). */
package com.telmerex.mobile.sdk.dispatch;

public enum ExchangeState {
    eLC_State_file_selected,
    eLC_State_ready
}
