/* Stand-in for the Google data transport runtime's WorkScheduler (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): schedules the upload of a transport context's events. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber);
}
