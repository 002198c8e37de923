/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ReaderSession (not served): a session with a reader
 * that hands it APDU commands and gets their results. */
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

public interface ReaderSession {

    ApduResult process(ApduCommand apduCommand);

    boolean isSessionOpen();

    void close();
}
