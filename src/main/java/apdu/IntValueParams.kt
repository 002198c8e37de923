/*
 * Wraps one integer as a value-type event under a fixed key.
 */
package apdu

class IntValueParams(value: Int) : TypedParameterSet(SessionType.VALUE, INT_KEY to value) {
    companion object {
        val INT_KEY = yysyyy.bd00640064ddd0064("", '=', '\u0000')
    }
}
