package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.concurrent.CountDownLatch;

/**
 * Forwards a result to one of two QuadaRix static methods, passing along the stored instance
 * and latch.
 */
public final class QuadaRixLatchListenerD implements OnResultReadyListener {
    // Selects which callback the result is forwarded to
    public final int kind;
    public final QuadaRix indoors;
    public final CountDownLatch latch;

    @Override // com.quadarix.mapssdk.OnResultReadyListener
    public final void onResultReady(MIError error) {
        int i = this.kind;
        // Only kind 0 picks the first method; every other value, negative included, picks the
        // second.
        if (i == 0) {
            QuadaRix.handleCategoriesSynced(this.indoors, this.latch, error);
        } else {
            QuadaRix.handleCategoriesRetried(this.indoors, this.latch, error);
        }
    }

    public QuadaRixLatchListenerD(QuadaRix quadaRix, CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.indoors = quadaRix;
        this.latch = countDownLatch;
    }
}
