/*
 * Checks each key's status in list order and collects the names of migratable keys. The first
 * status error or FAILED status aborts the whole run with a MigrationException, after a
 * MigrationFailedEvent carrying the names collected so far goes to the optional listener. On
 * success, a MigratedKeysEvent is sent if any key qualified.
 */
package apdu

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class KeyMigrator(
    private val keys: List<KeyEntry>,
    private val listener: KeysConfig? = null,
    private val callback: MobileKeysCallback? = null
) : MigrationTask {

    private val logger: Logger = LoggerFactory.getLogger(KeyMigrator::class.java)!!

    override fun migrate(): MigrationResult {
        val migratable = mutableListOf<String>()
        for (key in keys) {
            val result = try {
                key.status()
            } catch (exception: ApiException) {
                // failMigration returns Nothing, so this branch always throws and result can only
                // hold a Status.
                failMigration(migratable, key.simpleNameOf(), exception)
            }

            when (result) {
                KeyEntry.Status.MIGRATABLE -> {
                    migratable.add(key.simpleNameOf())
                }
                KeyEntry.Status.SKIPPED -> {
                    // Skipped keys are neither recorded nor reported as failures.
                    continue
                }
                KeyEntry.Status.FAILED -> {
                    try {
                        failMigration(migratable, key.simpleNameOf(), null)
                    } catch (exception: ApiException) {
                        failMigration(migratable, key.simpleNameOf(), exception)
                    }
                }
            }
        }

        if (migratable.isNotEmpty()) {
            listener?.onEvent(MigratedKeysEvent(migratable))
        }
        // Without a callback the result is SuccessResult(true), even when no key was migratable.
        return callback?.let { CallbackResult(callback) } ?: SuccessResult(true)
    }

    private fun failMigration(migratable: MutableList<String>, key: String, ex: ApiException?): Nothing {
        listener?.onEvent(MigrationFailedEvent(migratable, key))
        if (ex != null) {
            throw MigrationException(StringDecoder.decodeCompact("", '\u00bf', '\u0002') + key, ex)
        } else {
            throw MigrationException(StringDecoder.decodeCompact("", '\u00d8', '\u0000') + key)
        }
    }
}
