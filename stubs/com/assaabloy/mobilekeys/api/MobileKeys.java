/* Stand-in for the ASSA ABLOY Mobile Keys SDK's MobileKeys (not served): the endpoint on this
 * device and the keys issued to it. */
package com.assaabloy.mobilekeys.api;

import java.util.List;

public interface MobileKeys {

    void applicationStartup(MobileKeysCallback callback);

    void endpointSetup(MobileKeysCallback callback, String invitationCode);

    void endpointUpdate(MobileKeysCallback callback);

    boolean isEndpointSetupComplete() throws MobileKeysException;

    List<MobileKey> listMobileKeys() throws MobileKeysException;

    void activateKey(MobileKey key) throws MobileKeysException;

    void deactivateKey(MobileKey key) throws MobileKeysException;
}
