/* Stand-in for the ASSA ABLOY Mobile Keys SDK's MobileKeysCallback (not served): told how an
 * asynchronous Mobile Keys transaction ended. */
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {

    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(MobileKeysException mobileKeysException);
}
