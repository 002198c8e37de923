package com.seldavel.calendarview2.format;

import com.novoda.merlin.MerlinRequest;

/**
 * Interface responsible for formatting how days are displayed
 */
public interface DayFormatter {

    /**
     * Shared default, created once when the interface is first initialized. Every caller that uses
     * DEFAULT gets the same instance.
     */
    DayFormatter DEFAULT = new MerlinRequest(12);
}
