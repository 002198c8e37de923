package ag.app.android.Handler.OneSignal;

/**
 * Starts a log line from its two first parts.
 */
public final class RequestNotificationHandler$$ExternalSyntheticOutline0 {

    private RequestNotificationHandler$$ExternalSyntheticOutline0() {
    }

    public static StringBuilder m(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
