package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

/**
 * Forwards loaded data and its error to a QuadaRix static method along with the stored
 * listener.
 */
public final class QuadaRixDataListener implements OnMPDataReadyListener {
    // Selects which callback the data is forwarded to
    public final int kind;
    public final OnResultReadyListener listener;

    @Override // com.quadarix.mapssdk.OnMPDataReadyListener
    public final void onMPDataReady(Object obj, MIError error) {
        int i = this.kind;
        // The cast follows kind: 0 expects a CategoryCollection, anything else a VenueCollection;
        // a mismatched object throws ClassCastException.
        if (i == 0) {
            QuadaRix.deliverCategoriesResult(this.listener, (CategoryCollection) obj, error);
        } else {
            QuadaRix.deliverVenuesResult(this.listener, (VenueCollection) obj, error);
        }
    }

    public QuadaRixDataListener(OnResultReadyListener onResultReadyListener, int i) {
        this.kind = i;
        this.listener = onResultReadyListener;
    }
}
