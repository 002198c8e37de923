/* Stand-in for the Google data transport runtime's CreationContextFactory (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): keeps the context and clocks that backends are created with. */
package com.google.android.datatransport.runtime.backends;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

public final class CreationContextFactory {
    final Context applicationContext;
    final Clock wallClock;
    final Clock monotonicClock;

    public CreationContextFactory(Context applicationContext, Clock wallClock, Clock monotonicClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
