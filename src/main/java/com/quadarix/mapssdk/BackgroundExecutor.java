package com.quadarix.mapssdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background Executor class which runs tasks on a single background thread using ExecutorService
 */
class BackgroundExecutor
{
    public static final String TAG = "ag";

    /**
     * One thread, so tasks run one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BackgroundExecutor()
    {
    }

    public void execute( Runnable runnable )
    {
        executor.execute(runnable);
    }
}
