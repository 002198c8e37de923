package app.util.math;

/**
 * Starts a StringBuilder with the given text, for callers that append to it.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
