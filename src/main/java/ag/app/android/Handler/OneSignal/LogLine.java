package ag.app.android.Handler.OneSignal;

/**
 * Starts a log line from its two first parts.
 */
public final class LogLine {

    private LogLine() {
    }

    public static StringBuilder start(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
