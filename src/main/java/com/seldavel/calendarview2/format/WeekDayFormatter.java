package com.seldavel.calendarview2.format;

import java.util.Calendar;

import ag.app.android.Utils.IncompleteStateBox;

/**
 * Interface responsible for formatting how week day headers are displayed in CalendarView
 */
public interface WeekDayFormatter {

    /**
     * Shared default, created once when the interface is first initialized. Every caller that uses
     * DEFAULT gets the same instance.
     */
    WeekDayFormatter DEFAULT = new IncompleteStateBox(Calendar.getInstance());

    /**
     * Returns the header text for the given day of week.
     */
    CharSequence format(int dayOfWeek);
}
