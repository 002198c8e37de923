/* Stand-in for the Mobile Keys SDK's event type (not served): an event the SDK reports, of a session
 * type, with its parameters. */
package apdu

interface Event {
    val sessionType: SessionType
    val parameters: Map<String, Any?>

    fun getNumericParameters(): Map<String, Number>
}
