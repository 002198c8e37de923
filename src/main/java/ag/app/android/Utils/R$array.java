package ag.app.android.Utils;

import java.util.Calendar;

/**
 * Calendar source for the calendar view's formatters.
 */
public final class R$array {

    private R$array() {
    }

    /**
     * A new Calendar for the current moment in the default time zone and locale.
     */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
