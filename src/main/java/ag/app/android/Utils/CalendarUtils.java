/*
 * Reads events from the device calendar provider for the calendars the user has checked. It
 * returns them as CalendarEvent objects with start and end dates formatted as yyyy-MM-dd. Any
 * exception during the query or parsing gives an empty list instead.
 */
package ag.app.android.Utils;

import ag.app.android.Model.User.Calendar.Calendar;
import ag.app.android.Model.User.Calendar.CalendarEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

    /**
     * The caller must hold calendar read permission. Without it the query throws
     * SecurityException, which the catch below turns into an empty list.
     */
    @SuppressLint("MissingPermission")
    public static List<CalendarEvent> readCalendarEvent(Context context, List<ag.app.android.Model.User.Calendar.Calendar> calendar) {
        try {
            // Only the calendars the user has checked are queried
            List<String> calendarIds = new ArrayList<>();
            for (Calendar item : calendar) {
                if (item.isChecked()) {
                    calendarIds.add(item.getId());
                }
            }
            // One placeholder per checked id. Three ids give "calendar_id IN (?,?,?)", with the
            // ids bound as arguments. The cursor columns by index are 0 title, 1 _ID, 2 DTSTART, 3
            // DTEND and 4 EVENT_LOCATION.
            Cursor cursor = context.getContentResolver()
                    .query(
                            CalendarContract.EventsEntity.CONTENT_URI,
                            new String[]{"title", CalendarContract.Events._ID, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.EVENT_LOCATION},
                            CalendarContract.Events.CALENDAR_ID + " IN (" + TextUtils.join(",", Collections.nCopies(calendarIds.size(), "?")) + ")",
                            calendarIds.toArray(new String[calendarIds.size()]),
                            null
                    );
            cursor.moveToFirst();
            List<CalendarEvent> list = new ArrayList<>();
            // Iterates by count with moveToNext at the end of each pass, so every row is read once
            // after moveToFirst.
            for (int i = 0; i < cursor.getCount(); i++) {

                String startDate = "", endDate = "";
                // DTSTART is an epoch value in milliseconds; it is parsed and reduced to a date. A
                // blank value leaves an empty string, and a non-numeric one throws into the catch.
                if (!TextHelpers.isBlank(cursor.getString(2))) {
                    long item = Long.parseLong(cursor.getString(2));
                    startDate = DateUtils.formatDate(new Date(item), "yyyy-MM-dd");
                }

                if (!TextHelpers.isBlank(cursor.getString(3))) {
                    long item2 = Long.parseLong(cursor.getString(3));
                    endDate = DateUtils.formatDate(new Date(item2), "yyyy-MM-dd");
                }

                // The constructor takes id, start, end, location and title, which differs from the
                // projection order.
                CalendarEvent calendarEvent = new CalendarEvent(cursor.getString(1), startDate, endDate, cursor.getString(4), cursor.getString(0));
                list.add(calendarEvent);

                cursor.moveToNext();
            }

            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
