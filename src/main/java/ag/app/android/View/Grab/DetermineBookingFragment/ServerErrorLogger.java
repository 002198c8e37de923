package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Logs a server error answer as an error: the given start of the message followed by the server's
 * message.
 */
public final class ServerErrorLogger {

    private ServerErrorLogger() {
    }

    public static void log(ServerErrorResponse error, StringBuilder message, AGLogger logger) {
        logger.logE(message.append(error.getMessage()).toString());
    }
}
