/*
 * A status-type event with no parameters whose numeric parameters map one fixed key to -1.
 */
package apdu

class DefaultStatusParams : TypedParameterSet(SessionType.STATUS) {
    override fun getNumericParameters(): Map<String, Number> = mapOf(NUMERIC_KEY to -1)

    companion object {
        val NUMERIC_KEY = yysyyy.b0064d0064ddd0064("", 'F', '\u00f8', '\u0002')
    }
}
