/* Stand-in for the Mobile Keys SDK's SessionHolder (not served): what outlives a reader session:
 * the session state stored before it, where that state is saved, and the record of the session
 * while it is attached. This stand-in changes no session state, so the state saved when a reader
 * session closes is the one stored before it. */
package apdu

class SessionHolder(val storage: SessionStorage, val storedSession: ByteArray?) {
    var sessionRecord: SessionRecord? = null

    val savedSession: ByteArray?
        get() = storedSession

    /** Lets go of the reader session: the record attached to it is dropped. */
    fun detach() {
        sessionRecord = null
    }
}

/* Stand-in for the Mobile Keys SDK's session storage (not served): where session state is saved. */
interface SessionStorage {
    fun save(session: ByteArray)
}
