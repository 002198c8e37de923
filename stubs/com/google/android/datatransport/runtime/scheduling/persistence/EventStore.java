/* Stand-in for the Google data transport runtime's EventStore (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): the event store the scheduler and uploader are handed. */
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    PersistedEvent persist(TransportContext transportContext, EventInternal event);

    Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

    Iterable<TransportContext> loadActiveContexts();

    int cleanUp();
}
