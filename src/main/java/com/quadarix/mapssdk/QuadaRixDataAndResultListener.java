/*
 * Adapts data and result callbacks into calls to QuadaRix static methods, passing along the stored
 * listener. Result callbacks always go to postResultToListener. Data callbacks cast obj to
 * AppConfig when kind is 0, and to BuildingCollection otherwise.
 */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public final class QuadaRixDataAndResultListener implements OnMPDataReadyListener, OnResultReadyListener {
    // Selects which callback the data is forwarded to
    public final int kind;
    public final OnResultReadyListener listener;

    public QuadaRixDataAndResultListener(OnResultReadyListener onResultReadyListener, int i) {
        this.kind = i;
        // Both branches store the same listener, so kind has no effect on it.
        if (i != 1) {
            this.listener = onResultReadyListener;
        } else {
            this.listener = onResultReadyListener;
        }
    }

    @Override // com.quadarix.mapssdk.OnResultReadyListener
    public void onResultReady(MIError error) {
        switch (this.kind) {
            case 0:
                QuadaRix.postResultToListener(this.listener, error);
                return;
            case 1:
                QuadaRix.postResultToListener(this.listener, error);
                return;
            default:
                QuadaRix.postResultToListener(this.listener, error);
                return;
        }
    }

    @Override // com.quadarix.mapssdk.OnMPDataReadyListener
    public void onMPDataReady(Object obj, MIError error) {
        switch (this.kind) {
            case 0:
                // obj must be an AppConfig or null; any other type throws ClassCastException.
                QuadaRix.deliverAppConfigResult(this.listener, (AppConfig) obj, error);
                return;
            case 1:
                QuadaRix.deliverBuildingsResult(this.listener, (BuildingCollection) obj, error);
                return;
            // Any kind other than 0 or 1 is handled as buildings.
            default:
                QuadaRix.deliverBuildingsResult(this.listener, (BuildingCollection) obj, error);
                return;
        }
    }
}
