package apdu

/**
 * [Event] with a session type and a fixed set of parameters.
 *
 * @param sessionType Session type
 * @param parameters Parameters
 */
open class TypedParameterSet(
    override val sessionType: SessionType,
    vararg parameters: Pair<String, Any?>
) : Event {

    override val parameters: Map<String, Any?> = parameters.toMap()

    override fun getNumericParameters(): Map<String, Number> = emptyMap()
}
