/* Stand-in for the TELMEREX mobile SDK's TelmerexReaderEventListenerV2 (not served): the reader listener that is also told when a reader added an LC message. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.RfInterface;

public interface TelmerexReaderEventListenerV2 extends TelmerexReaderEventListener {

    void readerAddedLcMessageEvent(int messageId, RfInterface rfInterface);
}
