package com.quadarix.mapssdk;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class ThreadUtils {

    private static int cpuCount = 0;

    public static void awaitLatch(CountDownLatch latch)
    {
        try
        {
            // If the thread is interrupted, this returns before the count reaches zero and the
            // interrupt flag stays cleared, so callers cannot tell the two cases apart.
            latch.await();
        }
        catch (InterruptedException ignore) {}
    }

    public static int getThreadCount()
    {
        if ( ThreadUtils.cpuCount == 0 )
            ThreadUtils.cpuCount = Math.min(4, Runtime.getRuntime().availableProcessors());

        return ThreadUtils.cpuCount;
    }

    public static String describeThread()
    {
        String status = "";

        // Returns an empty string outside developer mode.
        if ( dbglog.isDeveloperMode() ) {
            Thread thread = Thread.currentThread();
            status = "Thread Name: " +
              thread.getName() +
              ", isMain: " +
              (Looper.myLooper() == Looper.getMainLooper());
        }

        return status;
    }
}
