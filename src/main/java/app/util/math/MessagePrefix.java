package app.util.math;

/**
 * The text a logged error message starts with; the logger appends the error's own message to it.
 */
public final class MessagePrefix {

    private MessagePrefix() {
    }

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder create(String prefix) {
        return of(prefix);
    }
}
