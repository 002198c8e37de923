/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkEventListener (not served): told when the SDK activates or deactivates for a project and when a radio interface changes state. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.RfInterfaceState;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;

public interface TelmerexMobileSdkEventListener extends TelmerexMobileSdkBaseEventListener {

    void sdkActivatedEvent(long projectId, TelmerexMobileSdkFileAddressingMode addressingMode, RfInterface rfInterface);

    void sdkDeactivatedEvent(long projectId, TelmerexMobileSdkFileAddressingMode addressingMode, RfInterface rfInterface);

    void sdkRfInterfaceChangeEvent(RfInterface rfInterface, RfInterfaceState state);
}
