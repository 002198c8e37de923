/*
 * Builds a MIGRATION_FAILED parameter set that carries a list of key names and one separate key
 * name, and exposes eventName as a static field.
 */
package apdu

class MigrationFailedEvent(keys: List<String>, key: String) : TypedParameterSet(
    Event.SessionType.MIGRATION_FAILED,
    StringDecoder.decodeCompact("", '\u0092', '\u0002') to keys,
    StringDecoder.decode("", '\u001e', '\u00b0', '\u0001') to key) {

    companion object {
        @JvmField
        val eventName = StringDecoder.decode("", '\u0080', '?', '\u0002')
    }
}
