/* Stand-in for the Mobile Keys SDK's TimedEvent (not served): an event with the start and end
 * times (elapsed realtime, ms) of what it reports. */
package apdu

data class TimedEvent(
    override val sessionType: SessionType,
    override val parameters: Map<String, Any?>,
    val startedAt: Long,
    val endedAt: Long
) : Event {
    override fun getNumericParameters(): Map<String, Number> = emptyMap()
}
