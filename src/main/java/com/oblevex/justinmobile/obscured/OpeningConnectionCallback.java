/*
 * Receives the result of one connection attempt for a fixed peripheral and key. On success, while
 * the attempt is still running, it ends the attempt and posts OpeningSuccessNotifier. A failure
 * flagged as retryable decrements the shared retryCount and reconnects to the same peripheral
 * while the count stays above zero, for example 3 to 2 and 2 to 1 both retry and 1 to 0 reports
 * the error. A failure that is not retryable is reported at once through callOnFailure.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

class OpeningConnectionCallback implements ConnectionCallback {
    public final AbstractJustinBleFacade facade;
    public final Context context;
    public final BleScanResult peripheral;
    public final MobileKey key;

    public OpeningConnectionCallback(AbstractJustinBleFacade facade, Context context,
                                     BleScanResult peripheral, MobileKey key) {
        this.facade = facade;
        this.context = context;
        this.peripheral = peripheral;
        this.key = key;
    }

    @Override
    public void onSuccess(AuditTrail tagValue) {
        // Logs before any decrement, so 3 - retryCount counts the retries made so far, for example
        // 1 when retryCount is 2.
        facade.logger.debug("Success startOpening with numberOfRetries: " + (3 - AbstractJustinBleFacade.retryCount));
        if (facade.getRunningState()) {
            facade.finishExecutionTasks();
            facade.handlerMainProcess.post(new OpeningSuccessNotifier(facade, tagValue));
        }
    }

    @Override
    public void onFailure(JustinException e, boolean maybeRetry) {
        facade.logger.debug("Error startOpening onFailure numberOfRetries: " + (3 - AbstractJustinBleFacade.retryCount));
        if (maybeRetry) {
            AbstractJustinBleFacade.retryCount--;
            // With the reference cleared, finishExecutionTasks no longer stops that scanner.
            facade.mJustinDeviceScanner = null;
            if (AbstractJustinBleFacade.retryCount > 0) {
                facade.logger.info("Retrying connection with previous lock...");
                AbstractJustinBleFacade.executeConnectPeripheral(facade, context, peripheral, key);
            } else {
                facade.callOnFailure(e);
            }
        } else {
            facade.callOnFailure(e);
        }
    }
}
