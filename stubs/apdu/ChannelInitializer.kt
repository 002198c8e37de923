/* Stand-in for the Mobile Keys SDK's ChannelInitializer (not served): opens the channel to the Seos
 * applet that holds the endpoint's keys. The applet is not rebuilt: the channel answers every
 * command FILE_NOT_FOUND (6A82), as a card without the applet does. */
package apdu

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.seos.access.apdu.StatusWord

class ChannelInitializer(keys: MobileKeys) : () -> SeosChannel {
    override fun invoke() = SeosChannel()
}

class SeosChannel {
    var isOpen = true
        private set

    /** Sends a command, answers its status word and the response bytes (data and status word). */
    fun transceive(command: ByteArray): Pair<StatusWord, ByteArray> {
        check(isOpen) { "Channel is closed" }
        return StatusWord.FILE_NOT_FOUND to StatusWord.FILE_NOT_FOUND.toBytes()
    }

    fun close() {
        isOpen = false
    }
}
