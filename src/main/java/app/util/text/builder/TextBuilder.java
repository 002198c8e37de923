package app.util.text.builder;

/**
 * Starts a StringBuilder with the given text, for toString() and log lines built by appending.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
