/* Stand-in for the bratevio BLE library's CharacteristicWriteTimeoutException (not served): the
 * device did not confirm a characteristic write in time. */
package com.bratevio.bluetoothlowenergy;

import java.util.UUID;

public class CharacteristicWriteTimeoutException extends Exception {

    public CharacteristicWriteTimeoutException(UUID characteristicUuid, long timeoutMs) {
        super("Write to " + characteristicUuid + " not confirmed within " + timeoutMs + " ms");
    }
}
