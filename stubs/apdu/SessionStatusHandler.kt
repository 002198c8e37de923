/* Stand-in for the Mobile Keys SDK's SessionStatusHandler (not served): told the status word of a
 * reader session's command that did not end NO_ERROR; it logs it. */
package apdu

import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SessionStatusHandler(private val session: ReaderSession) : (StatusWord) -> Unit {
    private val logger: Logger = LoggerFactory.getLogger(SessionStatusHandler::class.java)!!

    override fun invoke(status: StatusWord) {
        logger.debug("{} answered {}", session, status)
    }
}
