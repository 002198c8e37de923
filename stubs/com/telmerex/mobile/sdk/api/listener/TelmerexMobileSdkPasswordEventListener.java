/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkPasswordEventListener (not served): asked for the password a reader requests. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.RfInterface;

public interface TelmerexMobileSdkPasswordEventListener extends TelmerexMobileSdkBaseEventListener {

    void readerPasswordRequestEvent(byte[] smkAuth, RfInterface rfInterface);
}
