/* Stand-in for the Google data transport runtime's SynchronizationGuard (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): only its critical-section callback type is used. */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
