/*
 * Marks the calendar's minimum selectable day with a grey circle: the calendar asks shouldDecorate
 * about each day and applies decorate to the days that match, reading the minimum live from the
 * fragment's binding.
 */
package ag.app.android.View.Grab.SelectDateFragment;

import ag.app.android.R;
import ag.app.android.Utils.Utils;

import com.seldavel.calendarview2.CalendarDay;
import com.seldavel.calendarview2.CalendarView2;
import com.seldavel.calendarview2.DayViewDecorator;
import com.seldavel.calendarview2.DayViewFacade;

public class DateDecorator extends DayViewDecorator {

    private SelectDateFragment fragment;

    public DateDecorator(SelectDateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Day, month and year are each compared, so the same day number in any other month or year
        // stays undecorated.
        return day.day == ((CalendarView2) fragment.binding.imageLayout).getMinimumDate().day && day.month == ((CalendarView2) fragment.binding.imageLayout).getMinimumDate().month && day.year == ((CalendarView2) fragment.binding.imageLayout).getMinimumDate().year;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(Utils.getDrawable(fragment.getContext(), R.drawable.ag_grey_circle));
    }
}
