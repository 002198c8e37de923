/*
 * Describes one GATT service the library serves. It keeps its own list of characteristic wrappers
 * and builds a BluetoothGattService from them. The built service gets new characteristic objects
 * with the same UUID, properties and permissions. equals and hashCode use only the service UUID,
 * so two instances with the same UUID count as one.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.telmerex.mobile.sdk.ble.BleStates.ServiceState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

final class BleService {

    static {
        // Loading this class creates the shared HandlerHolder if it does not exist yet.
        HandlerHolder.getInstance();
    }

    public ArrayList<GattCharacteristicWrapper> characteristics;
    public BluetoothGattService gattService;
    public ServiceState state;

    public BleService(UUID uuid, ArrayList<GattCharacteristicWrapper> characteristics,
                      UUID filter) throws ServiceCreateException {

        // The caller's list is copied, so later changes to it do not reach this service.
        this.characteristics = new ArrayList(10);
        this.characteristics.addAll(characteristics);
        this.state = ServiceState.ServiceStateInit;
        // The state is Init at this point, so createGattService cannot refuse here.
        if (!createGattService(uuid)) {
            throw new ServiceCreateException("Error while create the Bluetooth Service");
        }
    }

    /**
     * gattService is always set once the constructor returns, because a false from
     * createGattService throws.
     */
    public final UUID getUuid() {

        return this.gattService.getUuid();
    }

    /**
     * Returns false without rebuilding while the service is Enabled. Otherwise it replaces
     * gattService, and the previous object is dropped. Type 0 is SERVICE_TYPE_PRIMARY.
     */
    public final boolean createGattService(UUID uuid) {

        if (this.state == ServiceState.ServiceStateEnabled) {
            return false;
        }
        this.gattService = new BluetoothGattService(uuid, 0);
        Iterator iterator = this.characteristics.iterator();
        while (iterator.hasNext()) {
            GattCharacteristicWrapper characteristic = (GattCharacteristicWrapper) iterator.next();
            this.gattService.addCharacteristic(
                    new BluetoothGattCharacteristic(characteristic.gattCharacteristic.getUuid(),
                            characteristic.gattCharacteristic.getProperties(),
                            characteristic.gattCharacteristic.getPermissions()));
        }
        return true;
    }

    @Override
    public boolean equals(Object deviceToCompare) {

        if (this == deviceToCompare) {
            return true;
        }
        if (deviceToCompare instanceof BleService) {
            if (getUuid().equals(((BleService) deviceToCompare).getUuid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {

        return getUuid().hashCode();
    }

    @Override
    public String toString() {
        return "Bluetooth Service with UUID" + this.getUuid();
    }
}
