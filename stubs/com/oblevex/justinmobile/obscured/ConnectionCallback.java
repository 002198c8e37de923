/* Stand-in for the JustIN Mobile SDK's ConnectionCallback (not served): the one outcome of a lock connection, the lock's answer or an error. Callers report errors with onError; a callback implements onError or onFailure. */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public interface ConnectionCallback {

    void onSuccess(AuditTrail answer);

    default void onError(JustinException e, boolean resetConnection) {
        onFailure(e, resetConnection);
    }

    default void onFailure(JustinException e, boolean maybeRetry) {
    }
}
