/*
 * Runnable that startOpening posts with a 10 s delay; it reports error 410 through callOnFailure,
 * which does nothing if the attempt has already finished.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

class OpeningTimeoutTask implements Runnable {
    public final AbstractJustinBleFacade facade;

    public OpeningTimeoutTask(AbstractJustinBleFacade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        facade.logger.debug("Fired timeout of " + AbstractJustinBleFacade.TIMEOUT_10_SECONDS);
        facade.callOnFailure(new JustinException(410));
    }
}
