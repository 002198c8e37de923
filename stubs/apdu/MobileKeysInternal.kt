/* Stand-in for the Mobile Keys SDK's MobileKeysInternal (not served): the SDK's inside view of
 * MobileKeys, which gives its configuration. */
package apdu

import com.assaabloy.mobilekeys.api.MobileKeys

interface MobileKeysInternal : MobileKeys {
    fun getKeysConfig(): KeysConfig
}
