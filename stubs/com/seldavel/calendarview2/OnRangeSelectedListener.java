/* Stand-in for the seldavel calendar view's OnRangeSelectedListener (renamed calendar library). */
package com.seldavel.calendarview2;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(CalendarView2 widget, List<CalendarDay> dates);
}
