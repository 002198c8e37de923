/* Stand-in for the seldavel calendar view's OnMonthChangedListener (renamed calendar library). */
package com.seldavel.calendarview2;

public interface OnMonthChangedListener {
    void onMonthChanged(CalendarView widget, CalendarDate date);
}
