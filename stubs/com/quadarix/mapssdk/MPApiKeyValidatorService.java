/* Stand-in for the QuadaRix indoor-maps SDK's MPApiKeyValidatorService (not served): the API key check of the SDK; the code reaches only its result delivery. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public final class MPApiKeyValidatorService {
    private MPApiKeyValidatorService() {
    }

    /** Delivers the check's result to the listener. */
    public static void deliverResult(OnResultReadyListener listener, MIError error) {
        listener.onResultReady(error);
    }
}
