package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiError;

/**
 * Same as ApiErrorLogger, under the name the sign-up presenter uses.
 */
public final class LogApiError {

    private LogApiError() {
    }

    public static void log(ApiError error, StringBuilder message, AGLogger logger) {
        ApiErrorLogger.log(error, message, logger);
    }
}
