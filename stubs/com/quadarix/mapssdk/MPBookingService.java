/* Stand-in for the QuadaRix indoor-maps SDK's MPBookingService (not served): the booking web service of the SDK; the code reaches only its answer handling. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public final class MPBookingService {
    private MPBookingService() {
    }

    /** Hands a booking answer to the listener: the text for 2xx, else an error with the response code. */
    @SuppressWarnings("unchecked")
    public static void handleBookingResponse(MPBookingService service, OnResultAndDataReadyListener listener,
                                                               SdkRequest request, String response, int responseCode, String lastModified) {
        if (responseCode >= 200 && responseCode < 300) {
            listener.onResultReady(response, null);
        } else {
            listener.onResultReady(null, new MIError(responseCode));
        }
    }
}
