package ag.app.android.Event;

/**
 * Asks the app to log the user out; reason says why, e.g. "Not Authorized".
 */
public class LogoutUserMessage {
    public String reason;
}
