package ag.app.android.Event;

/**
 * Asks for the filter to open on the named page, e.g. "Map".
 */
public class OpenFilterToPageMessage {
    private final String page;

    public OpenFilterToPageMessage(String page) {
        this.page = page;
    }
}
