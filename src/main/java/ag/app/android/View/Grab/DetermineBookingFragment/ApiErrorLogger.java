package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiError;

/**
 * Logs a failed call as an error: the given start of the message followed by the error's message.
 */
public final class ApiErrorLogger {

    private ApiErrorLogger() {
    }

    public static void log(ApiError error, StringBuilder message, AGLogger logger) {
        logger.logE(message.append(error.getMessage()).toString());
    }
}
