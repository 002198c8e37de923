/*
 * At most one TimedEvent is held at a time. A newer one displaces it and releases the older. A
 * SessionEvent consumes it and emits a copy stamped with the session's start and end, while the
 * SessionEvent itself is dropped. Once the timeout passes, the next process call appends the held
 * event to its output even if that batch is empty.
 */
package apdu

import android.os.SystemClock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds the latest TimedEvent until a SessionEvent supplies its timing
 * or the timeout passes; other events pass through unchanged.
 */
class ThrottledEventBuffer(val timeoutMillis: Int = 5000) : EventProcessor {

    val logger: Logger = LoggerFactory.getLogger(ThrottledEventBuffer::class.java)!!

    var pendingEvent: Pair<Long, TimedEvent>? = null

    override fun process(events: Iterable<Event>): Iterable<Event> {
        var processed = events
            .mapNotNull { processEvent(it) }

        val pending = pendingEvent
        // Expiry is checked only after the batch, so a TimedEvent buffered in this same call
        // restarts the timer first.
        if (pending != null && pending.isExpired()) {
            pendingEvent = null
            processed = processed + pending.second
        }

        return processed
    }

    private fun processEvent(event: Event): Event? {
        return when (event) {
            is TimedEvent -> replacePending(event)
            is SessionEvent -> completeEvent(event)
            else -> event // keep it simple
        }
    }

    private fun replacePending(newEvent: TimedEvent): TimedEvent? {
        val oldEvent = pendingEvent?.second
        // The timestamp records when buffering began, so each replacement restarts the timeout.
        pendingEvent = SystemClock.elapsedRealtime() to newEvent
        return oldEvent
    }

    /**
     * With nothing pending this returns null, and mapNotNull then drops the SessionEvent.
     */
    private fun completeEvent(compEvent: SessionEvent): TimedEvent? {
        val result = pendingEvent?.second?.let { pending ->
            // resetting

            pendingEvent = null
            pending.copy(startedAt = compEvent.startedAt, endedAt = compEvent.endedAt)
        }

        return result
    }

    /**
     * For example, an event buffered at 10,000 ms with the 5000 default expires once the clock
     * exceeds 15,000.
     */
    private fun Pair<Long, Event>.isExpired(): Boolean = SystemClock.elapsedRealtime() > first + timeoutMillis
}
