/* Stand-in for the ASSA ABLOY Mobile Keys SDK's HceConnectionListener (not served): told about NFC
 * (HCE) reader sessions. This stand-in has no HCE, so it never calls it. */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

public interface HceConnectionListener {

    void onHceSessionOpened();

    void onHceSessionClosed(int reason);

    void onHceSessionInfo(ReaderConnectionInfoType readerConnectionInfoType);
}
