/*
 * Serves as a date-selection listener for DateFilterSheetFragment and as a SQLiteEventStore
 * function that tells whether any event is stored for one transport context. Each constructor
 * stores a receiver in target and a value in argument. Each callback method casts both fields back
 * to the types its own constructor stored, so only the callback that matches the constructor used
 * may be invoked; calling another one throws ClassCastException.
 */
package ag.app.android.Integration.OneSignal;

import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.seldavel.calendarview2.CalendarDay;
import com.seldavel.calendarview2.CalendarView2;
import com.seldavel.calendarview2.OnDateSelectedListener;
import com.solravex.tesalocklibrary.TESALockLib;

import java.util.Date;

public final class CalendarCallbacks implements OnDateSelectedListener, TESALockLib.OnWebserviceResponseReceivedListener, SQLiteEventStore.Function {
    /**
     * Receiver the callback acts on; its runtime type depends on which constructor built this
     * instance.
     */
    public final Object target;
    public final Object argument;

    @Override
    public void onDateSelected(CalendarView2 calendarView2, CalendarDay calendarDay, boolean z) {
        // Precondition: this instance was built by the DateFilterSheetFragment constructor, so
        // argument holds a String.
        DateFilterSheetFragment dateFilterSheetFragment = (DateFilterSheetFragment) this.target;
        String str = (String) this.argument;

        Date time = calendarDay.getDate();
        // The picked day is rendered as day and short month, e.g. 5 March gives "05 Mar" in an
        // English locale; the "%s" format passes that string through unchanged.
        String formattedFromDateString = String.format("%s", new Object[]{DateUtils.formatDate(time, "dd MMM")});

        // The formatted day and the check-out label fill the resource's placeholders to build the
        // sheet's top text.
        String selectFromText = Utils.getString(dateFilterSheetFragment.getContext(),
                R.string.bookAStay_toDateSelectedSelectFromDate, formattedFromDateString, dateFilterSheetFragment.getString(R.string.bookings_checkOut));
        dateFilterSheetFragment.setTopText(selectFromText);

        // plusSign takes the argument string only when z is false; the steps after this run for
        // either value of z.
        if (!z) {
            ((TextView) dateFilterSheetFragment.binding.plusSign).setText(str);
        }

        ((AgButton) dateFilterSheetFragment.binding.roomTypeText).setEnabled(false);
        ((CalendarView2) dateFilterSheetFragment.binding.priceText).setCurrentDate(calendarDay);
    }

    @Override
    public Object apply(Object obj) {
        // Precondition: built by the SQLiteEventStore constructor, so argument holds a
        // TransportContext.
        SQLiteEventStore store = (SQLiteEventStore) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // A null context id short-circuits to false without querying the events table. Otherwise
        // LIMIT 1 means moveToNext is true exactly when a matching row exists.
        Long transportContextId = store.getTransportContextId(database, transportContext);
        // True when at least one event is stored for this transport context
        return transportContextId == null ? Boolean.FALSE
                : SQLiteEventStore.tryWithCursor(store.getDb()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        new String[]{transportContextId.toString()}), cursor -> cursor.moveToNext());
    }

    /**
     * Pairs with onDateSelected.
     */
    public CalendarCallbacks(DateFilterSheetFragment fragment, String str) {
        this.target = fragment;
        this.argument = str;
    }

    public CalendarCallbacks(TesaPresenter presenter, String str) {
        this.target = presenter;
        this.argument = str;
    }

    /**
     * Pairs with apply.
     */
    public CalendarCallbacks(SQLiteEventStore store, TransportContext transportContext) {
        this.target = store;
        this.argument = transportContext;
    }
}
