/* Stand-in for the seldavel calendar view's CalendarDay (renamed calendar library, only its format/ part is in the
   tree): one day of the calendar. */
package com.seldavel.calendarview2;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay extends CalendarDate {
    CalendarDay(int year, int month, int day) {
        super(year, month, day);
    }

    /** The day of the date in the default time zone, or null for null. */
    public static CalendarDay from(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public boolean isAfter(CalendarDay other) {
        return compare(other) > 0;
    }

    int compare(CalendarDay other) {
        if (year != other.year) return Integer.compare(year, other.year);
        if (month != other.month) return Integer.compare(month, other.month);
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compare((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
