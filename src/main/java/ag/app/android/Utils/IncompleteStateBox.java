package ag.app.android.Utils;

import ag.app.android.Injection.ContextModule;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldavel.calendarview2.format.WeekDayFormatter;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Provider;

/**
 * Holds one state object. Built from a ContextModule it provides the app's SharedPreferences;
 * built from a Calendar it formats week day headers.
 */
public class IncompleteStateBox implements Provider<SharedPreferences>, WeekDayFormatter {
    public final Object state;

    public IncompleteStateBox(ContextModule state) {
        this.state = state;
    }

    public IncompleteStateBox(Calendar state) {
        this.state = state;
    }

    /**
     * The default preferences of the module's context.
     */
    @Override
    public SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(((ContextModule) state).context);
    }

    /**
     * Short localized day name, e.g. Calendar.MONDAY gives "Mon" in English.
     */
    @Override
    public CharSequence format(int dayOfWeek) {
        Calendar calendar = (Calendar) state;
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
