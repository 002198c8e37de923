/*
 * Gathers several unrelated callbacks in one object, and the constructor that builds it decides
 * which callback it serves. The callbacks launch an in-app review once review info arrives, hand a
 * received token to the TESA lock login, decide whether fetched Firebase remote config needs
 * activating, and write transport events to SQLite or read them back. Each callback method casts
 * f$0 to f$2 back to the types its constructor took, so the object is only valid for the method
 * that matches its constructor. apply alone branches on classId, and it treats 3 as writing an
 * event and every other value as reading events from a cursor.
 */
package ag.app.android.Control.RateApp;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.OneSignal.TesaLoginListener;
import ag.app.android.View.Base.ReviewFlowCompleteListener;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;
import ag.app.android.View.Map.SharedCallback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.solravex.tesalocklibrary.TESALockLib;
import com.solravex.tesalocklibrary.LoginRequest;
import com.solravex.tesalocklibrary.o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One class serves several callbacks. classId records which constructor built the object, and
 * f$0 to f$2 hold that constructor's arguments. Id 0 is for onComplete, 1 for onSuccess, 2 for
 * execute, 5 for then, and 3 and 4 for apply. A method called on an object built for a different
 * id fails with ClassCastException.
 */
public final class RateAppTaskCallbacks implements OnCompleteListener, OnSuccessListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Continuation {
    /**
     * Only apply reads this; every other method relies on the caller having used the matching
     * constructor.
     */
    public final int classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * Id 0: completion listener attached to the review-info request by
     * RateAppController.startInAppReview.
     */
    public RateAppTaskCallbacks(ReviewManager reviewManager, Activity activity, AGLogger logger) {
        this.classId = 0;
        this.f$0 = reviewManager;
        this.f$1 = activity;
        this.f$2 = logger;
    }

    /**
     * Returns a task of FALSE when the fetch failed or gave no result, or when the fetched configs
     * have the same fetch time as the activated ones. Otherwise it stores the fetched configs as
     * activated and continues on the config's executor with a SharedCallback. The task argument is
     * ignored, because both tasks come from the constructor.
     */
    @Override
    public Object then(Task task) {
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.f$0;
        Task fetchedTask = (Task) this.f$1;
        Task activatedTask = (Task) this.f$2;
        Task resultTask;
        if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
            ConfigContainer fetchedConfigs = (ConfigContainer) fetchedTask.getResult();
            // A failed read of the activated configs does not block activation; the fetched
            // configs are stored anyway.
            if (activatedTask.isSuccessful()) {
                ConfigContainer activatedConfigs = (ConfigContainer) activatedTask.getResult();
                // nothing new to activate when the fetched configs are the already activated ones
                if (activatedConfigs != null && fetchedConfigs.fetchTime.equals(activatedConfigs.fetchTime)) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            resultTask = config.activatedConfigsCache.put(fetchedConfigs)
                    .continueWith(config.executor, (Continuation) new SharedCallback(config));
        } else {
            resultTask = Tasks.forResult(Boolean.FALSE);
        }
        return resultTask;
    }

    /**
     * Id 1: success listener for a token, keeping the endpoint id and login key for the TESA login
     * in onSuccess.
     */
    public RateAppTaskCallbacks(TesaPresenter presenter, String endpointId, String loginKey) {
        this.classId = 1;
        this.f$0 = presenter;
        this.f$1 = endpointId;
        this.f$2 = loginKey;
    }

    /**
     * Id 2: critical section that stores one event and schedules work for its transport context.
     */
    public RateAppTaskCallbacks(DefaultScheduler scheduler, TransportContext transportContext, EventInternal eventInternal) {
        this.classId = 2;
        this.f$0 = scheduler;
        this.f$1 = transportContext;
        this.f$2 = eventInternal;
    }

    /**
     * Id 3: database function that inserts one event; handled by the first branch of apply.
     */
    public RateAppTaskCallbacks(SQLiteEventStore store, TransportContext transportContext, EventInternal eventInternal) {
        this.classId = 3;
        this.f$0 = store;
        this.f$1 = transportContext;
        this.f$2 = eventInternal;
    }

    /**
     * Id 4: cursor function that turns event rows into PersistedEvent entries appended to list.
     */
    public RateAppTaskCallbacks(SQLiteEventStore store, List list, TransportContext transportContext) {
        this.classId = 4;
        this.f$0 = store;
        this.f$1 = list;
        this.f$2 = transportContext;
    }

    /**
     * Id 5: continuation whose then decides whether fetched remote config gets activated.
     */
    public RateAppTaskCallbacks(FirebaseRemoteConfig config, Task fetchedTask, Task activatedTask) {
        this.classId = 5;
        this.f$0 = config;
        this.f$1 = fetchedTask;
        this.f$2 = activatedTask;
    }

    /**
     * Saves the received token with TESALockLib. It then either logs into TESA for endpointId or,
     * if already logged in, activates the endpoint directly. Each stage is logged with the user's
     * id only when preferences and a current user exist, because UserIdLogger dereferences both
     * without checks.
     */
    @Override
    public void onSuccess(Object obj) {
        TesaPresenter presenter = (TesaPresenter) this.f$0;
        String endpointId = (String) this.f$1;
        String loginKey = (String) this.f$2;
        String token = (String) obj;
        Log.e("FirebaseApp", "Received token of secondary project");
        Preferences preferences = presenter.preferences;
        if (preferences != null && preferences.getCurrentUser() != null) {
            AGLogger logger = presenter.logger;
            StringBuilder builder = new StringBuilder("Logged into firebase successfully for user: ");
            UserIdLogger.appendUserIdAndLog(presenter.preferences, builder, logger);
        }
        // The token is saved before the login check, and the login request below takes its token
        // from stored state rather than from obj.
        TESALockLib.saveFCM(presenter.applicationContext, token);
        if (!TESALockLib.amILoggedIn(presenter.applicationContext)) {
            Preferences currentPreferences = presenter.preferences;
            if (currentPreferences != null && currentPreferences.getCurrentUser() != null) {
                AGLogger logger = presenter.logger;
                StringBuilder builder = new StringBuilder("Logging into TESA for user: ");
                UserIdLogger.appendUserIdAndLog(presenter.preferences, builder, logger);
            }
            Context applicationContext = presenter.applicationContext;
            TesaLoginListener callback = new TesaLoginListener(presenter, endpointId);
            TESALockLib.checkMode(applicationContext);
            String storedToken = o.c(applicationContext);
            // A missing stored token throws inside this success callback, and no login request is
            // sent.
            if (storedToken == null) {
                throw new IllegalArgumentException("The FireBase service has not received a token ID yet");
            }
            // Completion goes to the TesaLoginListener built above with the presenter and endpoint
            // id.
            new LoginRequest(applicationContext, endpointId, loginKey, storedToken, TESALockLib.modes[0], callback).execute(new JSONObject[0]);
        } else {
            Preferences currentPreferences = presenter.preferences;
            if (currentPreferences != null && currentPreferences.getCurrentUser() != null) {
                AGLogger logger = presenter.logger;
                StringBuilder builder = new StringBuilder("Already logged into TESA for user: ");
                UserIdLogger.appendUserIdAndLog(presenter.preferences, builder, logger);
            }
            // Already logged in, so the endpoint is activated without a new login request.
            presenter.activateRukoEndpoint(endpointId);
        }
    }

    /**
     * Stores the event first and only then schedules work for its transport context, so scheduled
     * work finds the event already in the store; the critical section has no result, hence null.
     */
    @Override
    public Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.f$0;
        TransportContext transportContext = (TransportContext) this.f$1;
        EventInternal eventInternal = (EventInternal) this.f$2;
        scheduler.eventStore.persist(transportContext, eventInternal);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }

    /**
     * Launches the review flow on the activity only when the review-info request succeeded,
     * attaching a ReviewFlowCompleteListener that holds the logger; a failed request does nothing
     * and logs nothing.
     */
    @Override
    public void onComplete(Task task) {
        ReviewManager reviewManager = (ReviewManager) this.f$0;
        Activity activity = (Activity) this.f$1;
        AGLogger logger = (AGLogger) this.f$2;
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // The review manager shows the review flow; its task completes when the flow ends.
            Task launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
            launchTask.addOnCompleteListener(new ReviewFlowCompleteListener(logger));
        }
    }

    /**
     * For id 3, obj is an open database and the result is the new event row id, or -1 when storage
     * is full. For any other id, obj is an event cursor whose rows are appended to list, and the
     * result is null.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.classId) {
            case 3: {
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) this.f$0;
                TransportContext transportContext = (TransportContext) this.f$1;
                EventInternal eventInternal = (EventInternal) this.f$2;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                long simpleQueryForLong = sQLiteEventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Database size is page size times page count, e.g. 4096 bytes times 2500 pages is
                // 10240000 bytes; at or above the configured maximum, -1 is returned before
                // anything is written.
                if (sQLiteEventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * simpleQueryForLong >= sQLiteEventStore.config.getMaxStorageSizeInBytes()) {
                    return -1L;
                }
                // An existing transport context row is reused; otherwise a new one is inserted
                // with next_request_ms 0, and its row id becomes contextId.
                Long transportContextId = sQLiteEventStore.getTransportContextId(sQLiteDatabase, transportContext);
                long contextId;
                if (transportContextId != null) {
                    contextId = transportContextId.longValue();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.getBackendName());
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                    contentValues.put("next_request_ms", 0);
                    if (transportContext.getExtras() != null) {
                        // Extras are stored Base64-encoded with default flags; without extras the
                        // column is left unset.
                        contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                    }
                    contextId = sQLiteDatabase.insert("transport_contexts", (String) null, contentValues);
                }
                int maxBlobByteSizePerRow = sQLiteEventStore.config.getMaxBlobByteSizePerRow();
                byte[] bytes = eventInternal.getEncodedPayload().getBytes();
                // A payload exactly as long as the row limit still counts as inline.
                boolean isInline = bytes.length <= maxBlobByteSizePerRow;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", eventInternal.getTransportName());
                eventValues.put("timestamp_ms", Long.valueOf(eventInternal.getEventMillis()));
                eventValues.put("uptime_ms", Long.valueOf(eventInternal.getUptimeMillis()));
                eventValues.put("payload_encoding", eventInternal.getEncodedPayload().getEncoding().getName());
                eventValues.put("code", eventInternal.getCode());
                eventValues.put("num_attempts", 0);
                eventValues.put("inline", Boolean.valueOf(isInline));
                // A non-inline event keeps an empty payload in its events row, and its bytes go to
                // event_payloads below.
                eventValues.put("payload", isInline ? bytes : new byte[0]);
                long insert = sQLiteDatabase.insert("events", (String) null, eventValues);
                if (!isInline) {
                    // payloads too large for one row are split into numbered chunks
                    int chunkCount = (int) Math.ceil(((double) bytes.length) / ((double) maxBlobByteSizePerRow));
                    for (int sequenceNum = 1; sequenceNum <= chunkCount; sequenceNum++) {
                        // Chunk k covers bytes from (k-1)*max up to k*max, capped at the payload
                        // length; e.g. 2500 bytes with a max of 1000 gives 3 chunks: 0-1000,
                        // 1000-2000 and 2000-2500.
                        byte[] chunk = Arrays.copyOfRange(bytes, (sequenceNum - 1) * maxBlobByteSizePerRow, Math.min(sequenceNum * maxBlobByteSizePerRow, bytes.length));
                        ContentValues payloadValues = new ContentValues();
                        payloadValues.put("event_id", Long.valueOf(insert));
                        payloadValues.put("sequence_num", Integer.valueOf(sequenceNum));
                        payloadValues.put("bytes", chunk);
                        sQLiteDatabase.insert("event_payloads", (String) null, payloadValues);
                    }
                }
                // Each auto-metadata entry becomes its own row keyed by the new event id, with
                // keys and values cast to String.
                for (Map.Entry entry : Collections.unmodifiableMap(eventInternal.getAutoMetadata()).entrySet()) {
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(insert));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    sQLiteDatabase.insert("event_metadata", (String) null, metadataValues);
                }
                return Long.valueOf(insert);
            }
            // Columns are read by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4
            // encoding, 5 inline payload, 6 code, 7 inline flag, so the query that builds the
            // cursor must keep that order.
            default: {
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) this.f$0;
                List list = (List) this.f$1;
                TransportContext transportContext = (TransportContext) this.f$2;
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean isInline = cursor.getInt(7) != 0;
                    EventInternal.Builder builder = EventInternal.builder();
                    builder.setTransportName(cursor.getString(1));
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    if (isInline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to SQLiteEventStore.PROTOBUF_ENCODING.
                        Encoding encoding = encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        byte[] payload = cursor.getBlob(5);
                        builder.setEncodedPayload(new EncodedPayload(encoding, payload));
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        // Chunks are read ordered by sequence_num, so they join in the order they
                        // were written.
                        Cursor payloadCursor = sQLiteEventStore.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] payload;
                        try {
                            // join the stored chunks back into one payload
                            ArrayList<byte[]> chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            // The payload is sized from the summed chunk lengths and then filled
                            // chunk by chunk; with no chunk rows it ends up empty.
                            payload = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = chunks.get(index);
                                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // This cursor is opened here, so it is closed even when reading a
                            // chunk fails.
                            payloadCursor.close();
                        }
                        builder.setEncodedPayload(new EncodedPayload(encoding, payload));
                    }
                    // The code column may be null, and a null leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6));
                    }
                    EventInternal eventInternal = builder.build();
                    // Each row adds one entry to the list passed in at construction; the incoming
                    // cursor is not closed here.
                    list.add(PersistedEvent.create(eventId, transportContext, eventInternal));
                }
                return null;
            }
        }
    }
}
