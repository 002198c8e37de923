/* Stand-in for the seldavel calendar view's CalendarDate (renamed calendar library, only its format/ part is in the
   tree): a calendar date with a 0-based month. */
package com.seldavel.calendarview2;

import java.util.Calendar;
import java.util.Date;

public class CalendarDate {
    public final int year;
    public final int month;
    public final int day;

    CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Midnight of this date in the default time zone. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
