/* Stand-in for the Mobile Keys SDK's Scope (not served): the receiver of a useScope block, closed
 * when the block ends. This stand-in opens nothing, so closing it releases nothing. */
package apdu

import java.io.Closeable

class Scope : Closeable {
    override fun close() {
    }
}
