/* Stand-in for the Google data transport runtime's Uploader (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): the event store whose batches are uploaded; nothing is ever sent. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class Uploader {
    public final EventStore eventStore;

    public Uploader(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
