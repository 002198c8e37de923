/* Stand-in for the Mobile Keys SDK's SessionRecord (not served): the record of a reader session
 * under the SDK's configuration. This stand-in keeps no session state, so restore() has nothing
 * to take up. */
package apdu

class SessionRecord(val config: KeysConfig) {
    fun restore() {
    }
}
