package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Holds a listener and an error so the error is delivered only when run() is called.
 */
public final class QuadaRixErrorRunnable implements Runnable {
    // Selects which callback the error is forwarded to
    public final int kind;
    public final OnResultReadyListener listener;
    public final MIError error;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // kind 0 delivers through QuadaRix; any other value delivers through
        // MPApiKeyValidatorService.
        if (i == 0) {
            QuadaRix.deliverResult(this.listener, this.error);
        } else {
            MPApiKeyValidatorService.deliverResult(this.listener, this.error);
        }
    }

    public QuadaRixErrorRunnable(OnResultReadyListener onResultReadyListener, MIError error, int i) {
        this.kind = i;
        this.listener = onResultReadyListener;
        this.error = error;
    }
}
