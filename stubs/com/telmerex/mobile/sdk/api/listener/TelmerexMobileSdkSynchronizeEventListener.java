/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkSynchronizeEventListener (not served): told when a synchronization with the backend starts and how it ended. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;

public interface TelmerexMobileSdkSynchronizeEventListener extends TelmerexMobileSdkBaseEventListener {

    void backendSynchronizeStartEvent();

    void backendSynchronizeDoneEvent(TelmerexMobileSdkStatus status);
}
