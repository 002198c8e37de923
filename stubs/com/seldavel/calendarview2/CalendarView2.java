/* Stand-in for the seldavel calendar view (renamed calendar library, only its format/ part is in the tree): a small
   working month calendar. It shows one month as a grid of day tiles under the week day names, moves between months,
   keeps days before the minimum date disabled, and selects days by tapping in single (1), multiple (2) or range (3)
   mode, telling its listeners (the range listener gets every day of the range, getSelectedDates its two ends). */
package com.seldavel.calendarview2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.seldavel.calendarview2.format.WeekDayFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class CalendarView2 extends CalendarView {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    public State state = new State(new StateBuilder());
    private CalendarDay currentMonth = firstOfMonth(CalendarDay.from(new Date()));
    private final TreeSet<CalendarDay> selected = new TreeSet<>(CalendarDay::compare);
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int tileWidthDp = 44;
    private int tileHeightDp = 44;
    private int weekDayTextAppearance;
    private int dateTextAppearance;
    private boolean topbarVisible = true;
    private boolean allowClickDaysOutsideCurrentMonth = true;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private OnRangeSelectedListener rangeListener;

    public CalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rebuild();
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return new CalendarDay(day.year, day.month, 1);
    }

    private static Calendar calendarOf(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.year, day.month, day.day);
        return calendar;
    }

    // ---- state ----

    public State state() {
        return state;
    }

    public final class State {
        final CalendarDay minDate;

        State(StateBuilder builder) {
            minDate = builder.minDate;
        }

        public StateBuilder edit() {
            StateBuilder builder = new StateBuilder();
            builder.minDate = minDate;
            return builder;
        }
    }

    public final class StateBuilder {
        public CalendarDay minDate;

        public StateBuilder setMinimumDate(CalendarDay minDate) {
            this.minDate = minDate;
            return this;
        }

        /** Applies the builder; selected days before the new minimum are dropped. */
        public void commit() {
            state = new State(this);
            if (minDate != null) selected.removeIf(day -> day.compare(minDate) < 0);
            rebuild();
        }
    }

    public CalendarDay getMinimumDate() {
        return state.minDate;
    }

    // ---- months ----

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void setCurrentDate(Date date) {
        setCurrentDate(CalendarDay.from(date));
    }

    public void setCurrentDate(Calendar calendar) {
        setCurrentDate(calendar == null ? null : CalendarDay.from(calendar));
    }

    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        showMonth(firstOfMonth(day));
    }

    private void showMonth(CalendarDay month) {
        boolean changed = !month.equals(currentMonth);
        currentMonth = month;
        rebuild();
        if (changed && monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    private boolean canGoBack() {
        return state.minDate == null || firstOfMonth(state.minDate).compare(currentMonth) < 0;
    }

    public void goToPrevious() {
        if (!canGoBack()) return;
        Calendar calendar = calendarOf(currentMonth);
        calendar.add(Calendar.MONTH, -1);
        showMonth(CalendarDay.from(calendar));
    }

    public void goToNext() {
        Calendar calendar = calendarOf(currentMonth);
        calendar.add(Calendar.MONTH, 1);
        showMonth(CalendarDay.from(calendar));
    }

    // ---- selection ----

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) selected.clear();
        else if (mode == SELECTION_MODE_SINGLE && selected.size() > 1) {
            CalendarDay first = selected.first();
            selected.clear();
            selected.add(first);
        }
        rebuild();
    }

    public void setSelectedDate(CalendarDay day) {
        selected.clear();
        if (day != null) selected.add(day);
        rebuild();
    }

    /** The latest selected day, or null with no selection. */
    public CalendarDay getSelectedDate() {
        return selected.isEmpty() ? null : selected.last();
    }

    /** The selected days; of a selected range its first and last day, which the app reads as arrival and departure. */
    public List<CalendarDay> getSelectedDates() {
        if (selectionMode == SELECTION_MODE_RANGE && selected.size() > 1) return List.of(selected.first(), selected.last());
        return Collections.unmodifiableList(new ArrayList<>(selected));
    }

    public void clearSelection() {
        selected.clear();
        rebuild();
    }

    /** Selects every day from first to last and tells the range listener. */
    public void dispatchOnRangeSelected(CalendarDay first, CalendarDay last) {
        List<CalendarDay> dates = new ArrayList<>();
        Calendar counter = calendarOf(first);
        Calendar end = calendarOf(last);
        while (!counter.after(end)) {
            CalendarDay day = CalendarDay.from(counter);
            selected.add(day);
            dates.add(day);
            counter.add(Calendar.DATE, 1);
        }
        rebuild();
        if (rangeListener != null) rangeListener.onRangeSelected(this, dates);
    }

    private void dispatchOnDateSelected(CalendarDay day, boolean isSelected) {
        rebuild();
        if (dateListener != null) dateListener.onDateSelected(this, day, isSelected);
    }

    private void onDayTapped(CalendarDay day) {
        switch (selectionMode) {
            case SELECTION_MODE_MULTIPLE:
                boolean add = !selected.contains(day);
                if (add) selected.add(day);
                else selected.remove(day);
                dispatchOnDateSelected(day, add);
                break;
            case SELECTION_MODE_RANGE:
                if (selected.size() == 1 && !selected.contains(day)) {
                    CalendarDay other = selected.first();
                    if (other.isAfter(day)) dispatchOnRangeSelected(day, other);
                    else dispatchOnRangeSelected(other, day);
                } else {
                    selected.clear();
                    selected.add(day);
                    dispatchOnDateSelected(day, true);
                }
                break;
            case SELECTION_MODE_SINGLE:
                selected.clear();
                selected.add(day);
                dispatchOnDateSelected(day, true);
                break;
            default:
                break;
        }
    }

    // ---- listeners and looks ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void addDecorators(DayViewDecorator... decorators) {
        Collections.addAll(this.decorators, decorators);
        rebuild();
    }

    public void setTopbarVisible(boolean visible) {
        topbarVisible = visible;
        rebuild();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        allowClickDaysOutsideCurrentMonth = allow;
        rebuild();
    }

    public void setTileWidthDp(int dp) {
        tileWidthDp = dp;
        rebuild();
    }

    public void setTileHeightDp(int dp) {
        tileHeightDp = dp;
        rebuild();
    }

    public void setWeekDayTextAppearance(int resourceId) {
        weekDayTextAppearance = resourceId;
        rebuild();
    }

    public void setDateTextAppearance(int resourceId) {
        dateTextAppearance = resourceId;
        rebuild();
    }

    // ---- the grid ----

    private TextView tile(CharSequence text, int appearance) {
        float density = getResources().getDisplayMetrics().density;
        TextView tile = new TextView(getContext());
        tile.setLayoutParams(new LayoutParams((int) (tileWidthDp * density), (int) (tileHeightDp * density)));
        tile.setGravity(Gravity.CENTER);
        if (appearance != 0) TextViewCompat.setTextAppearance(tile, appearance);
        tile.setText(text);
        return tile;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(row);
        return row;
    }

    /** Lays out the shown month again: a title when the top bar is on, the week days, then six weeks. */
    private void rebuild() {
        removeAllViews();
        Calendar month = calendarOf(currentMonth);
        if (topbarVisible) {
            TextView title = tile(android.text.format.DateFormat.format("MMMM yyyy", month), 0);
            title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(title);
        }
        int firstDayOfWeek = month.getFirstDayOfWeek();
        LinearLayout header = row();
        for (int i = 0; i < 7; i++) {
            header.addView(tile(WeekDayFormatter.DEFAULT.format((firstDayOfWeek - 1 + i) % 7 + 1), weekDayTextAppearance));
        }
        Calendar cursor = calendarOf(currentMonth);
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        cursor.add(Calendar.DATE, -offset);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = row();
            for (int i = 0; i < 7; i++) {
                row.addView(dayTile(CalendarDay.from(cursor)));
                cursor.add(Calendar.DATE, 1);
            }
        }
    }

    private TextView dayTile(CalendarDay day) {
        boolean inMonth = day.month == currentMonth.month && day.year == currentMonth.year;
        TextView tile = tile(String.valueOf(day.day), dateTextAppearance);
        boolean enabled = (state.minDate == null || day.compare(state.minDate) >= 0)
                && (inMonth || allowClickDaysOutsideCurrentMonth);
        tile.setEnabled(enabled);
        if (!inMonth) tile.setAlpha(allowClickDaysOutsideCurrentMonth ? 0.5f : 0f);
        else if (!enabled) tile.setAlpha(0.4f);
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) decorator.decorate(facade);
        }
        Drawable background = facade.background;
        if (selected.contains(day)) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xff777777);
            background = mark;
            tile.setSelected(true);
        }
        if (background != null) tile.setBackground(background);
        if (enabled) tile.setOnClickListener(v -> onDayTapped(day));
        return tile;
    }
}
