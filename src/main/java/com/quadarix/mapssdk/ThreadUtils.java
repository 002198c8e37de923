/*
 * Small thread helpers. awaitLatch waits on a CountDownLatch without giving up on interrupts.
 * getThreadCount returns a worker count capped at 4 and computes it once. describeThread builds a
 * thread description in developer mode only and otherwise returns an empty string.
 */
package com.quadarix.mapssdk;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class ThreadUtils {

    private static int cpuCount = 0;

    public static void awaitLatch(CountDownLatch latch)
    {
        // An interrupt only sets this flag and the wait restarts. The thread's interrupt status is
        // restored after the latch reaches zero.
        boolean interrupted = false;
        while ( true )
        {
            try
            {
                // If the thread is interrupted, this keeps waiting until the count reaches zero
                // and then restores the interrupt flag for the caller.
                latch.await();
                break;
            }
            catch (InterruptedException ignore) { interrupted = true; }
        }
        if ( interrupted )
            Thread.currentThread().interrupt();
    }

    public static int getThreadCount()
    {
        // Computed on first call and reused afterwards: 8 processors give 4, 2 processors give 2.
        if ( ThreadUtils.cpuCount == 0 )
            ThreadUtils.cpuCount = Math.min(4, Runtime.getRuntime().availableProcessors());

        return ThreadUtils.cpuCount;
    }

    public static String describeThread()
    {
        String status = "";

        // Outside developer mode the method returns an empty string.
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
