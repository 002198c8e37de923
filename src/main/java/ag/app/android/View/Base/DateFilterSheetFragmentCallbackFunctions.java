package ag.app.android.View.Base;

import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment;

import com.seldavel.calendarview2.CalendarDate;
import com.seldavel.calendarview2.CalendarView;

/**
 * A month change in the date filter's calendar shows the new month and year in its header.
 */
public final class DateFilterSheetFragmentCallbackFunctions {

    private DateFilterSheetFragmentCallbackFunctions() {
    }

    public static void onMonthChanged(DateFilterSheetFragment fragment, CalendarView widget, CalendarDate date) {
        fragment.setMonthText(date.getMonth(), Integer.toString(date.getYear()));
    }
}
