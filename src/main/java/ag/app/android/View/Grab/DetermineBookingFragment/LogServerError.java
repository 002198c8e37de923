package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Same as ServerErrorLogger, under the name the sign-up presenter uses.
 */
public final class LogServerError {

    private LogServerError() {
    }

    public static void log(ServerErrorResponse error, StringBuilder message, AGLogger logger) {
        ServerErrorLogger.log(error, message, logger);
    }
}
