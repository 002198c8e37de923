/* Stand-in for the QuadaRix indoor-maps SDK's ThreadDispatcher (not served): runs SDK work on the UI thread, the SDK main thread (SdkThreads) or one background thread. */
package com.quadarix.mapssdk;

import android.os.Handler;
import android.os.Looper;

public final class ThreadDispatcher {
    private static Handler uiHandler;
    private static BackgroundExecutor backgroundExecutor;

    private ThreadDispatcher() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once on the UI thread, otherwise posts to it. */
    public static synchronized void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
            return;
        }
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(runnable);
    }

    public static void post(Runnable runnable) {
        SdkThreads.postToMain(runnable);
    }

    public static synchronized void runInBackground(Runnable runnable) {
        if (backgroundExecutor == null) backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.execute(runnable);
    }

    /** Later background work goes to a new executor. */
    public static synchronized void shutdownBackgroundExecutor() {
        backgroundExecutor = null;
    }

    /** Drops the UI work still queued. */
    public static synchronized void shutdownUiHandler() {
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }
}
