/* Stand-in for the Google data transport runtime's Clock (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): the callers only pass clocks on. */
package com.google.android.datatransport.runtime.time;

public interface Clock {
}
