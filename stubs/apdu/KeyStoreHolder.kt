/* Stand-in for the Mobile Keys SDK's KeyStoreHolder (not served): the one key store the SDK keeps
 * its keys in. The device's key store is not rebuilt: this is an empty in-memory store of the
 * platform's default type. */
package apdu

import java.security.KeyStore

class KeyStoreHolder private constructor() {
    val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }

    companion object {
        val instance: KeyStoreHolder by lazy { KeyStoreHolder() }
    }
}
