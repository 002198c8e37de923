/* Stand-in for the Mobile Keys SDK's ApduStatusException (not served): a failed APDU exchange and
 * the status word it ended with. */
package apdu

import com.assaabloy.seos.access.apdu.StatusWord

class ApduStatusException(val statusWord: StatusWord) : Exception("APDU exchange ended $statusWord")
