/* Stand-in for the QuadaRix indoor-maps SDK's dbglog (not served): the SDK's debug log; developer mode is off, so its checks stay silent. */
package com.quadarix.mapssdk;

public final class dbglog {
    public static final String GENERAL_TAG = "QuadaRix: ";

    private dbglog() {
    }

    public static boolean isDeveloperMode() {
        return false;
    }

    public static void Log(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void LogI(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void LogW(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void LogE(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    /** Logs the message when the condition does not hold. */
    public static void Assert(boolean condition, String message) {
        if (!condition) android.util.Log.e(GENERAL_TAG, String.valueOf(message));
    }
}
