/*
 * Maps the protocol version string read from the peripheral to a connection implementation, and
 * builds the intent filter for GATT broadcasts. isSupportedVersion and create depend on the same
 * two version strings, so a version added to SUPPORTED_VERSIONS also needs a case in create.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.content.IntentFilter;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;

/**
 * Creates protocol based on version.
 */

public class ProtocolFactory {

    public static Logger log = LoggerFactory.forClass(ProtocolFactory.class);
    public static final String[] SUPPORTED_VERSIONS = {"0100", "0200"};

    public static boolean isSupportedVersion(String version) {
        boolean found = false;
        // Matching ignores letter case; a null version matches nothing and returns false.
        for (int i = SUPPORTED_VERSIONS.length - 1; i >= 0; i--) {
            if (SUPPORTED_VERSIONS[i].equalsIgnoreCase(version)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static AbstractKeyConnection create(String version,
                                               Context context,
                                               JustinBleService bleService,
                                               ConnectionCallback callback,
                                               ConnectionState state) {

        // Unlike isSupportedVersion, this switch is case-sensitive and throws on a null version.
        // Any other string returns null, which BleConnectionHandler treats as a disconnect.
        switch (version){
            case "0100": {

                return new KeyExchangeConnection(context,bleService,callback, state);

            }
            case "0200": {
                return new BleStackCoordinator(context,bleService,callback, state);

            }
            default:
                return null;
        }
    }

    /**
     * Covers the four actions that BleConnectionHandler.handleIntent switches on, plus
     * descriptor-write and write-finished actions that it does not handle.
     */
    public static IntentFilter createGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED");
        return intentFilter;
    }
}
