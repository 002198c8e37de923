package app.util.math;

/**
 * Starts a log message with the given text; the logger appends the error's own message to it.
 */
public final class LogMessage {

    private LogMessage() {
    }

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
