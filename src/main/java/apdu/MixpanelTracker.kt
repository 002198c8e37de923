/*
 * Sends each Event to Mixpanel under its session type's value. Before sending, it adds the
 * session's elapsed time in whole hours and the stored first-run flag to a copy of the event's
 * parameters.
 */
package apdu

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.util.MPLog
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal class MixpanelTracker(@JvmField val holder: TrackerContext) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        track(event)
    }

    fun track(event: Event) {
        // Copying leaves the event's own parameter map untouched.
        val params = event.parameters.toMutableMap()
        // toHours truncates, e.g. 5,400,000 ms (1.5 h) becomes 1.
        val hours = TimeUnit.MILLISECONDS.toHours(holder.session().elapsedMillis)
        params[StringDecoder.decode("", 'B', 'o', '\u0001')] = hours
        params[StringDecoder.decodeCompact("", 'd', '\u0003')] = holder.prefs().isFirstRun
        holder.isFirstRun()
        val mixpanel: MixpanelAPI = holder.mixpanel()
        val eventName = event.sessionType.value
        // When the user has opted out, nothing is sent and no error is raised.
        if (!mixpanel.hasOptedOutTracking()) {
            try {
                mixpanel.track(eventName, JSONObject(params))
            } catch (e: NullPointerException) {
                // JSONObject rejects null keys
                MPLog.w("", "")
            }
        }
    }
}
