/* Stand-in for the QuadaRix indoor-maps SDK's GatewayStore (not served): keeps the resolved gateway in the SDK's files. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public final class GatewayStore {
    private GatewayStore() {
    }

    /** Writes the gateway under the API key's folder, then tells the listener (error 20 when it could not be written). */
    public static void save(MPGateway gateway, OnResultReadyListener listener) {
        ThreadDispatcher.runInBackground(() -> {
            boolean saved = AssetStore.isInitialized() && AssetStore.writeObject("gateway", QuadaRix.getSafeApiKey(), gateway) != null;
            if (listener != null) listener.onResultReady(saved ? null : new MIError(20, "The gateway could not be saved"));
        });
    }
}
