/* Stand-in for the seldavel calendar view's DayViewDecorator (renamed calendar library): decorates the days it picks. */
package com.seldavel.calendarview2;

public abstract class DayViewDecorator {
    public abstract boolean shouldDecorate(CalendarDay day);

    public abstract void decorate(DayViewFacade view);
}
