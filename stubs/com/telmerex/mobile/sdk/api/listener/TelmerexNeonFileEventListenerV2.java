/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFileEventListenerV2 (not served): the file event listener that is also told about sub file accesses. */
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;

public interface TelmerexNeonFileEventListenerV2 extends TelmerexNeonFileEventListener {

    void readerReadSubFileEvent(TelmerexNeonSubFile subFile, TelmerexNeonFile file, RfInterface rfInterface);

    void readerWriteSubFileEvent(TelmerexNeonSubFile subFile, TelmerexNeonFile file, RfInterface rfInterface);
}
