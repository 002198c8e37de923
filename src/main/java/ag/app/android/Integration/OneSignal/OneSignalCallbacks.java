/*
 * Acts as three kinds of callback chosen by constructor: a OneSignal ids handler that fetches and
 * caches the user's player, a Cardinal validation receiver that forwards the result to
 * PaymentFragment, and a SQLiteEventStore function that loads a batch of persisted events together
 * with their metadata. Each method casts target and argument to the types its own constructor
 * stored, so only the matching callback may be invoked. In apply, one query loads the events for a
 * transport context and a second loads metadata for all of them. Each event that has metadata is
 * then rebuilt with it.
 */
package ag.app.android.Integration.OneSignal;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.OneSignal.Player;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.Control.RateApp.RateAppControllerCallbacks;
import ag.app.android.View.Base.BaseActivityCallback;
import ag.app.android.View.Payment.PayFragment.PaymentFragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

public final class OneSignalCallbacks implements OneSignal.IdsAvailableHandler, CardinalValidateReceiver, SQLiteEventStore.Function {
    public final Object target;
    public final Object argument;

    @Override
    public void idsAvailable(String userId, String registrationId) {
        // Precondition: built by the OneSignalManager and User constructor.
        final OneSignalManager oneSignalManager = (OneSignalManager) this.target;
        User user = (User) this.argument;

        // The OneSignal id is stored on the manager before the request, so mplayerId is updated
        // even if the lookup fails.
        oneSignalManager.mplayerId = userId;
        // Only a successful lookup replaces the cached player; both kinds of error are only
        // logged, and the cache keeps its previous value.
        oneSignalManager.v2BroadcastApi.getPlayer(userId, user.getUserId(), "AG.User").enqueue(
                new ApiCallback<Player>() {
                    @Override
                    public void onCustomServerError(ServerErrorResponse error) {
                        Log.e("OneSignalManager", "", error);
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.e("OneSignalManager", "", error);
                    }

                    @Override
                    public void onSuccess(Player response) {
                        oneSignalManager.preferences.setCurrentPlayer(response);
                    }
                });
    }

    @Override
    public Object apply(Object obj) {
        // Precondition: built by the SQLiteEventStore and TransportContext constructor.
        SQLiteEventStore store = (SQLiteEventStore) this.target;
        TransportContext transportContext = (TransportContext) this.argument;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ArrayList<PersistedEvent> events = new ArrayList<>();
        // With a null context id the events query is skipped and the list stays empty.
        Long transportContextId = store.getTransportContextId(database, transportContext);
        if (transportContextId != null) {
            // The last query argument caps the rows at the configured load batch size. The row
            // handler receives the events list that the later steps read.
            SQLiteEventStore.tryWithCursor(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                            "code", "inline"}, "context_id = ?", new String[]{transportContextId.toString()}, null, null, null,
                    String.valueOf(store.config.getLoadBatchSize())),
                    new RateAppControllerCallbacks(store, events, transportContext));
        }

        // Load the metadata of all loaded events in one query
        HashMap<Long, Set<SQLiteEventStore.Metadata>> metadataByEventId = new HashMap<>();
        // Builds one IN list of ids. For example, ids 4, 7 and 9 give "event_id IN (4,7,9)", and
        // no events give "event_id IN ()".
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(events.get(i).getId());
            // A comma goes between ids only, never after the last one.
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // The map is handed to the row handler; the loop below reads it by event id.
        SQLiteEventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                selection.toString(), null, null, null, null), new BaseActivityCallback(metadataByEventId));

        // A ListIterator lets each element be replaced in place while keeping the batch order.
        ListIterator<PersistedEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = iterator.next();
            // Events with no metadata rows are kept exactly as loaded.
            if (!metadataByEventId.containsKey(event.getId())) {
                continue;
            }
            EventInternal.Builder eventBuilder = event.getEvent().toBuilder();
            for (SQLiteEventStore.Metadata metadata : metadataByEventId.get(event.getId())) {
                eventBuilder.addMetadata(metadata.key, metadata.value);
            }
            // The replacement keeps the same id and transport context; only the event carries the
            // added metadata.
            iterator.set(PersistedEvent.create(event.getId(), event.getTransportContext(), eventBuilder.build()));
        }
        return events;
    }

    public OneSignalCallbacks(OneSignalManager manager, User user) {
        this.target = manager;
        this.argument = user;
    }

    public OneSignalCallbacks(PaymentFragment fragment, String str) {
        this.target = fragment;
        this.argument = str;
    }

    public OneSignalCallbacks(SQLiteEventStore store, TransportContext transportContext) {
        this.target = store;
        this.argument = transportContext;
    }

    @Override
    public void onValidated(final Context context,
                            final ValidateResponse validateResponse, final String jWT) {
        // Precondition: built by the PaymentFragment and String constructor.
        final PaymentFragment paymentFragment = (PaymentFragment) this.target;
        final String str = (String) this.argument;

        // While the fragment has an activity, onValidate is posted to its UI thread. Once the
        // fragment is detached, onValidate runs directly on the thread that delivered the
        // validation.
        if (paymentFragment.getActivity() != null) {
            paymentFragment.getActivity().runOnUiThread(
                    () -> paymentFragment.onValidate(str, validateResponse, jWT));
        } else {
            paymentFragment.onValidate(str, validateResponse, jWT);
        }
    }
}
