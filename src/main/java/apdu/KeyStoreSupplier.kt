package apdu

import java.security.KeyStore

/**
 * Supplies the key store held by [KeyStoreHolder].
 */
object KeyStoreSupplier : () -> KeyStore {
    override operator fun invoke(): KeyStore {
        return KeyStoreHolder.instance.keyStore
    }
}
