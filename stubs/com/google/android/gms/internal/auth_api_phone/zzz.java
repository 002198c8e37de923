/* Stand-in for a play-services-auth-api-phone internal class that the served 18.0.1 jar lacks; the merged helper MerlinRequest of the first commit reaches it. */
package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The service's reply callback, holding the task that its answer completes. */
public class zzz {
    private final TaskCompletionSource<Void> source;

    public zzz(TaskCompletionSource<Void> source) {
        this.source = source;
    }
}
