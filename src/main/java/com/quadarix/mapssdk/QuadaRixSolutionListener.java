package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Forwards two kinds of callback to QuadaRix static methods with the same stored listener.
 */
public final class QuadaRixSolutionListener implements OnResultListener, OnMPDataReadyListener {
    public final OnResultReadyListener listener;

    @Override // com.quadarix.mapssdk.OnResultListener
    public void onResult(Object obj) {
        // obj must be an MPGateway here; onMPDataReady expects a Solution instead.
        QuadaRix.handleGatewayResolved(this.listener, (MPGateway) obj);
    }

    @Override // com.quadarix.mapssdk.OnMPDataReadyListener
    public void onMPDataReady(Object obj, MIError error) {
        QuadaRix.deliverSolutionResult(this.listener, (Solution) obj, error);
    }

    public QuadaRixSolutionListener(OnResultReadyListener onResultReadyListener, int i) {
        this.listener = onResultReadyListener;
    }
}
