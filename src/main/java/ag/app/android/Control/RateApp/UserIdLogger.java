/*
 * Appends the current user's id to the given prefix and logs it at info level; a current user must
 * exist.
 */
package ag.app.android.Control.RateApp;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;

public final class UserIdLogger {
    public static void appendUserIdAndLog(Preferences preferences, StringBuilder sb, AGLogger logger) {
        sb.append(preferences.getCurrentUser().getUserId());
        logger.logI(sb.toString());
    }
}
