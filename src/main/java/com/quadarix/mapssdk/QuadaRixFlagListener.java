package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Forwards a result to one of three QuadaRix static methods together with the stored instance
 * and flag.
 */
public final class QuadaRixFlagListener implements OnResultReadyListener {
    // Selects which callback the result is forwarded to
    public final int kind;
    public final QuadaRix indoors;
    public final boolean flag;

    @Override // com.quadarix.mapssdk.OnResultReadyListener
    public final void onResultReady(MIError error) {
        int i = this.kind;
        // kind 0 takes the first method and kind 1 the last; any other value takes the middle one.
        if (i == 0) {
            QuadaRix.handleGatewayReady(this.indoors, this.flag, error);
        } else if (i != 1) {
            QuadaRix.handleInitialized(this.indoors, this.flag, error);
        } else {
            QuadaRix.handleSolutionLoaded(this.indoors, this.flag, error);
        }
    }

    public QuadaRixFlagListener(QuadaRix quadaRix, boolean flag, int i) {
        this.kind = i;
        this.indoors = quadaRix;
        this.flag = flag;
    }
}
