/* Stand-in for the TELMEREX mobile SDK's BitReader (not served): the GATT server session reports
 * service, connection and characteristic events through it. The default methods are the names the
 * session calls some of these events by. */
package com.telmerex.mobile.sdk.ble;

import java.util.UUID;

public interface BitReader {

    void onServiceAdded(BleService service);

    void onServiceEnabled(BleService service);

    void onServiceDisabled(BleService service);

    void onConnectionStateChanged(BleStates.ConnectionState state);

    /** Whether the request of a reader on the characteristic is accepted. */
    boolean onPacketReceived(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset);

    void onFilterMatched(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset);

    void onFilterRejected(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset);

    default boolean onReadRequest(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset) {
        return onPacketReceived(service, characteristic, uuid, offset);
    }

    /** A reader wrote the characteristic. */
    default void onWriteComplete(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset) {
        onFilterMatched(service, characteristic, uuid, offset);
    }

    /** A reader has read the characteristic to its end. */
    default void onReadComplete(BleService service, GattCharacteristicWrapper characteristic, UUID uuid, int offset) {
        onFilterRejected(service, characteristic, uuid, offset);
    }

    default void onServiceRemoved(BleService service) {
        onServiceDisabled(service);
    }
}
