/* Stand-in for the ASSA ABLOY Mobile Keys SDK's MobileKeysApi (not served): the process-wide entry
 * point. The SDK counts as initialized once applicationStartup has run. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionControllerImpl;

public final class MobileKeysApi {
    private static final MobileKeysApi INSTANCE = new MobileKeysApi();

    private final EndpointMobileKeys mobileKeys = new EndpointMobileKeys();
    private final ReaderConnectionControllerImpl readerConnectionController = new ReaderConnectionControllerImpl(mobileKeys);

    private MobileKeysApi() {
    }

    public static MobileKeysApi getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return mobileKeys.isStarted();
    }

    public MobileKeys getMobileKeys() {
        return mobileKeys;
    }

    public ReaderConnectionController getReaderConnectionController() {
        return readerConnectionController;
    }
}
