/* Stand-in for the Mobile Keys SDK's EventProcessor (not served): turns a batch of events into the
 * events to report. */
package apdu

interface EventProcessor {
    fun process(events: Iterable<Event>): Iterable<Event>
}
