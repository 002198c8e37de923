/* Stand-in for the TELMEREX mobile SDK's LcMessageManager (not served): keeps LC messages for the
 * backend in the core's storage and counts them. */
package com.telmerex.mobile.sdk.lcmessage;

import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.file.FileName;
import com.telmerex.mobile.sdk.file.LcMessage;
import com.telmerex.mobile.sdk.file.MessageDestination;
import com.telmerex.mobile.sdk.file.MessageSource;

public class LcMessageManager {
    public final Object lock = new Object();
    public final CoreManager core;
    public int counter;

    public LcMessageManager(CoreManager core) {
        this.core = core;
    }

    public void storeMessage(MessageSource source, MessageDestination destination, FileName fileId, long mobileAppId,
                             String data, RfInterfaceType interfaceType, byte[] message) {
        synchronized (lock) {
            core.storeLcMessage(message, interfaceType, fileId);
            counter++;
        }
    }
}
