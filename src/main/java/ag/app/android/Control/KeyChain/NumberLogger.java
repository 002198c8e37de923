package ag.app.android.Control.KeyChain;

import android.util.Log;

public final class NumberLogger {
    /**
     * Logs text followed by the number at debug level under tag.
     */
    public static void log(String text, int number, String tag) {
        Log.d(tag, text + number);
    }
}
