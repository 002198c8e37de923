/* Stand-in for the Mobile Keys SDK's Event2 (not served): an event the SDK reports, of a session
 * type, with its parameters. */
package apdu

interface Event2 {
    val sessionType: SessionType
    val parameters: Map<String, Any?>

    fun getNumericParameters(): Map<String, Number>
}
