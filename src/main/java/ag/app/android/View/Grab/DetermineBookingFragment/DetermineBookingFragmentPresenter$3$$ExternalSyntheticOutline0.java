package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiError;

/**
 * Same as ApiErrorLogger, under the name the room details presenter uses.
 */
public final class DetermineBookingFragmentPresenter$3$$ExternalSyntheticOutline0 {

    private DetermineBookingFragmentPresenter$3$$ExternalSyntheticOutline0() {
    }

    public static void m(ApiError error, StringBuilder message, AGLogger logger) {
        ApiErrorLogger.log(error, message, logger);
    }
}
