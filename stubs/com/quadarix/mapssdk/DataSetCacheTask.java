/* Stand-in for the QuadaRix indoor-maps SDK's DataSetCacheTask (not served): runs data set cache tasks on background threads. */
package com.quadarix.mapssdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DataSetCacheTask {
    private static DataSetCacheTask instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(ThreadUtils.getThreadCount(), runnable -> {
        Thread thread = new Thread(runnable, "MISDKDataSetCacheTask");
        thread.setDaemon(true);
        return thread;
    });

    private DataSetCacheTask() {
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new DataSetCacheTask();
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized DataSetCacheTask getInstance() {
        if (instance == null) throw new IllegalStateException("DataSetCacheTask is not initialized");
        return instance;
    }

    public void enqueue(MPDataSetCacheTask task) {
        executor.execute(task::run);
    }

    /** Runs the tasks, then onAllDone once every one has ended (at once for none). */
    public void enqueue(List<MPDataSetCacheTask> tasks, Runnable onAllDone) {
        if (tasks.isEmpty()) {
            executor.execute(onAllDone);
            return;
        }
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        for (MPDataSetCacheTask task : tasks) {
            executor.execute(() -> {
                task.run();
                if (remaining.decrementAndGet() == 0) onAllDone.run();
            });
        }
    }
}
