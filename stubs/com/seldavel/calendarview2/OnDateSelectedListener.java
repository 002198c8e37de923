/* Stand-in for the seldavel calendar view's OnDateSelectedListener (renamed calendar library). */
package com.seldavel.calendarview2;

public interface OnDateSelectedListener {
    void onDateSelected(CalendarView2 widget, CalendarDay date, boolean selected);
}
