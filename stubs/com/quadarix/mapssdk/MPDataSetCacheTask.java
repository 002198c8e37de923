/* Stand-in for the QuadaRix indoor-maps SDK's MPDataSetCacheTask (not served): one piece of data set caching work, run by DataSetCacheTask, that tells its listeners how it ended. */
package com.quadarix.mapssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MPDataSetCacheTask {
    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    /** Does the work, blocking, and says how it ended. */
    protected abstract MPDataSetCacheTaskStatus execute();

    final void run() {
        MPDataSetCacheTaskStatus status;
        try {
            status = execute();
        } catch (RuntimeException e) {
            status = MPDataSetCacheTaskStatus.FAILED;
        }
        for (StatusListener listener : listeners) listener.onStatus(status);
    }

    /** Told how a task ended. */
    public interface StatusListener {
        void onStatus(MPDataSetCacheTaskStatus status);
    }
}
