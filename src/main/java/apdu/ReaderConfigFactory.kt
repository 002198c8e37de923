/*
 * Builds KeyMigrator configurations from the given settings. The default configuration carries
 * Bluetooth, NFC and USB modules, each made from the Android context. The callback variant carries
 * one CallbackRequestHandler built from the connection options and also receives the
 * MobileKeysCallback.
 */
package apdu

import android.content.Context

import com.assaabloy.mobilekeys.api.ApplicationProperty
import com.assaabloy.mobilekeys.api.MobileKeysCallback

import java.util.Queue

class ReaderConfigFactory(private val context: Context, private val settings: KeysConfig) :
    ConfigFactory {
    override fun createDefaultConfig() = KeyMigrator(
        listOf(
            BluetoothModule(context),
            NfcModule(context),
            UsbModule(context)
        ), settings
    )

    override fun createConfig(
        cb: MobileKeysCallback,
        client: HttpClient,
        options: SessionOptions,
        cParams: ConnectionOptions,
        queue: Queue<PendingRequest?>,
        props: List<ApplicationProperty>
    ) = KeyMigrator(listOf(CallbackRequestHandler(cParams)), settings, cb)
}
