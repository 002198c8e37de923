/* Stand-in for the Google data transport runtime's WorkInitializer (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): the event store whose active contexts are rescheduled, and the work scheduler. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
