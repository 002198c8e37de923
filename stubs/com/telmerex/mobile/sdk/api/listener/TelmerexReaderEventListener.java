/* Stand-in for the TELMEREX mobile SDK's TelmerexReaderEventListener (not served): told when a reader connects and about LC messages. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;

public interface TelmerexReaderEventListener extends TelmerexMobileSdkBaseEventListener {

    void readerConnectEvent(long id, TelmerexMobileSdkFileAddressingMode addressingMode, int fileId, RfInterface rfInterface);

    void readerLcMessageEvent(byte[] data, LcMessageMode mode, RfInterface rfInterface);

    void readerLcMessagePollingEvent(LcMessageMode mode, RfInterface rfInterface);
}
