/* Stand-in for the bratevio BLE library's CharacteristicNotFoundException (not served): the
 * connected device offers no such service/characteristic. */
package com.bratevio.bluetoothlowenergy;

import java.util.UUID;

public class CharacteristicNotFoundException extends Exception {

    public CharacteristicNotFoundException(UUID serviceUuid, UUID characteristicUuid) {
        super("Characteristic " + characteristicUuid + " not found in service " + serviceUuid);
    }
}
