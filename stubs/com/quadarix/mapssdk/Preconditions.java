/* Stand-in for the QuadaRix indoor-maps SDK's Preconditions (not served): the SDK's state and thread checks. */
package com.quadarix.mapssdk;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    /** True once QuadaRix.initialize has run (and the SDK was not terminated since). */
    public static boolean checkInitialized() {
        return checkInitialized(null);
    }

    /** As checkInitialized(), running onFailure when the SDK is not initialized. */
    public static boolean checkInitialized(Runnable onFailure) {
        QuadaRix quadaRix = QuadaRix.getInstanceIfCreated();
        boolean initialized = quadaRix != null && quadaRix.state > 0;
        if (!initialized && onFailure != null) onFailure.run();
        return initialized;
    }

    /** Returns the expression; in developer mode a false one throws. */
    public static boolean checkArgument(boolean expression, String message) {
        if (!expression && dbglog.isDeveloperMode()) throw new IllegalArgumentException(message);
        return expression;
    }

    public static void checkWorkerThread() {
        checkNotOnMainThread();
    }

    /** In developer mode, a call on the main thread throws. */
    public static void checkNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper() && dbglog.isDeveloperMode()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
