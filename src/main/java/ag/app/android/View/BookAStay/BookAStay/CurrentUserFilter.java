package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Control.Preferences;
import ag.app.android.Model.BookAStay.BookAStayFilter;

/**
 * The current user's saved book-a-stay filter, as the stay receipt reads it.
 */
public final class CurrentUserFilter {

    private CurrentUserFilter() {
    }

    public static BookAStayFilter get(Preferences preferences) {
        return preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
    }
}
