package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

/**
 * One class covers three pairings of target and argument; each callback casts them, so only the
 * callback matching the constructor used runs without ClassCastException.
 */
public final class QuadaRixMultiListener implements OnMPDataReadyListener, UriLoaderListener, OnResultReadyListener {
    public final int kind;
    // The object the callback is forwarded to, and the value passed along with it
    public final Object target;
    public final Object argument;

    public QuadaRixMultiListener(QuadaRix quadaRix, OnResultReadyListener onResultReadyListener) {
        this.kind = 0;
        this.target = quadaRix;
        this.argument = onResultReadyListener;
    }

    @Override // com.quadarix.mapssdk.OnMPDataReadyListener
    public void onMPDataReady(Object obj, MIError error) {
        // Valid only for an instance built with a QuadaRix and an OnResultReadyListener; obj
        // must be a GraphCollection.
        QuadaRix.handleGraphLoaded((QuadaRix) this.target, (OnResultReadyListener) this.argument, (GraphCollection) obj, error);
    }

    @Override // com.quadarix.mapssdk.UriLoaderListener
    public void onResult(SdkRequest sdkRequest, String str, int i, String str2) {
        // Valid only for an instance built with an MPBookingService and an
        // OnResultAndDataReadyListener.
        MPBookingService.handleBookingResponse((MPBookingService) this.target, (OnResultAndDataReadyListener) this.argument, sdkRequest, str, i, str2);
    }

    @Override // com.quadarix.mapssdk.OnResultReadyListener
    public void onResultReady(MIError error) {
        // Valid only for an instance built with a QuadaRix and a List.
        QuadaRix.handleSynchronizationResult((QuadaRix) this.target, (List) this.argument, error);
    }

    public QuadaRixMultiListener(MPBookingService mPBookingService, OnResultAndDataReadyListener onResultAndDataReadyListener) {
        this.kind = 1;
        this.target = mPBookingService;
        this.argument = onResultAndDataReadyListener;
    }

    public QuadaRixMultiListener(QuadaRix quadaRix, List list) {
        this.kind = 3;
        this.target = quadaRix;
        this.argument = list;
    }
}
