/*
 * Sends APDU commands over a lazily opened channel and turns failures into status-word results
 * instead of exceptions. A SessionRecord built from the keys' config is restored at creation when
 * the holder has a stored session. On close, the record is handed back to the holder when a saved
 * session exists. Any error while processing also detaches the holder.
 */
package apdu

import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord

class MobileKeysReaderSession(keys: MobileKeys, private val sessionHolder: SessionHolder) : ReaderSession {

    /**
     * The channel opens on first use, which can be a call to close or isSessionOpen.
     */
    private val channelLazy = lazy(ChannelInitializer(keys))
    private val channel get() = channelLazy.value
    private val sessionRecord: SessionRecord

    init {
        // Construction throws ClassCastException unless keys is a MobileKeysInternal.
        val config: KeysConfig = (keys as MobileKeysInternal).getKeysConfig()
        sessionRecord = SessionRecord(config)
        val session = this.sessionHolder.storedSession
        if (session != null) {
            sessionRecord.restore()
            this.sessionHolder.storage.save(session)
        }
    }

    override fun close() {
        sessionHolder.detach()
        channel.close()
        val session = this.sessionHolder.savedSession
        if (session != null) {
            sessionHolder.sessionRecord = sessionRecord
            sessionHolder.storage.save(session)
        }
    }

    override fun isSessionOpen() = channel.isOpen

    override fun process(apduCommand: ApduCommand): ApduResult {
        val handler = SessionStatusHandler(this)
        try {
            val (status, response) = channel.transceive(apduCommand.toBytes())
            // A non-success status is passed to the handler, but the response bytes are still
            // returned.
            if (status != StatusWord.NO_ERROR) {
                handler(status)
            }
            return ApduResult(response)
        } catch (e: Exception) {
            // Answer with the exception's status word, or FILE_NOT_FOUND when it carries none
            val status = (e as? ApduStatusException)?.statusWord
            val bs = (status ?: StatusWord.FILE_NOT_FOUND).toBytes()
            // The holder is detached before the handler runs, and the caller gets the status
            // bytes.
            sessionHolder.detach()
            handler(status ?: StatusWord.UNKNOWN)
            return ApduResult(bs)
        }
    }
}
