/* Stand-in for the QuadaRix indoor-maps SDK's ThreadHelper (not served): the map state's way to the UI and SDK threads, through ThreadDispatcher. */
package com.quadarix.mapssdk;

public final class ThreadHelper {
    private ThreadHelper() {
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadDispatcher.runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        ThreadDispatcher.post(runnable);
    }
}
