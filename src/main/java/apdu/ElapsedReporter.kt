/*
 * On each handled event, passes SystemClock.elapsedRealtime() to onElapsed, but only while entries
 * is non-empty.
 */
package apdu

import android.os.SystemClock

class ElapsedReporter<T>(
    val entries: Map<String, T>,
    val onElapsed: (elapsed: Long) -> Unit
) : EventHandler<Void> {
    override fun handle(data: Void?) {
        if (entries.isNotEmpty()) {
            onElapsed(SystemClock.elapsedRealtime())
        }
    }
}
