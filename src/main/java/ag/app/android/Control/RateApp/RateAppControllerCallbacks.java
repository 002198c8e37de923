package ag.app.android.Control.RateApp;

import android.database.Cursor;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.List;

/**
 * Reads the event rows of one transport context from the cursor into the given list.
 */
public class RateAppControllerCallbacks implements SQLiteEventStore.Function<Cursor, Object> {
    private final RateAppTaskCallbacks loader;

    public RateAppControllerCallbacks(SQLiteEventStore store, List events, TransportContext transportContext) {
        this.loader = new RateAppTaskCallbacks(store, events, transportContext);
    }

    @Override
    public Object apply(Cursor cursor) {
        return loader.apply(cursor);
    }
}
