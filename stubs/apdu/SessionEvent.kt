/* Stand-in for the Mobile Keys SDK's SessionEvent (not served): the event that a session started and
 * ended at the given times (elapsed realtime, ms). */
package apdu

class SessionEvent(
    override val sessionType: SessionType,
    val startedAt: Long,
    val endedAt: Long
) : Event {
    override val parameters: Map<String, Any?> = emptyMap()

    override fun getNumericParameters(): Map<String, Number> = emptyMap()
}
