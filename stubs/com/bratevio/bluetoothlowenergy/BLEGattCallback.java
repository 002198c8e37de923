/* Stand-in for the bratevio BLE library's BLEGattCallback (not served): the GATT callback of one
 * connection. It keeps the gatt handle and the discovered services, and passes what the device
 * reports (connection, services, reads, writes, notifications, descriptors, MTU) to the
 * listeners the tasks registered. Nothing is reported that the device did not send. */
package com.bratevio.bluetoothlowenergy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BLEGattCallback extends BluetoothGattCallback {

    public enum CharacteristicAvailability {
        NOT_AVAILABLE,
        NOT_SUBSCRIBED,
        SUBSCRIBED_TO_NOTIFY,
        SUBSCRIBED_TO_INDICATE
    }

    public interface OnConnectedListener {
        default void onConnected(BluetoothGatt gatt) {
        }

        default void onServicesReady(BluetoothGatt gatt) {
        }

        default void onDisconnected(BluetoothGatt gatt) {
        }
    }

    public interface ServicesDiscoveredListener {
        default void onServicesDiscovered(BluetoothGatt gatt) {
        }
    }

    public interface DataListener {
        void onData(BluetoothGattCharacteristic characteristic, byte[] value);
    }

    public interface MtuChangedCallback {
        default void onMtuChanged(BluetoothGatt gatt, int mtu) {
        }
    }

    public interface ReadCallback {
        default void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }
    }

    public interface DescriptorCallback {
        void onDescriptorResult(BluetoothGatt gatt, CharacteristicAvailability state);
    }

    /** Client Characteristic Configuration descriptor (0x2902). */
    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte[] subscribeValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

    public BluetoothGatt gatt;
    public boolean autoConnect;
    public HashMap<UUID, List<UUID>> requiredCharacteristics;
    public ScannedDevice.CONNECTION_INTERVAL connectionInterval;
    public OnConnectedListener connectionListener;
    public ServicesDiscoveredListener servicesListener;
    public DataListener dataListener;
    public MtuChangedCallback mtuListener;
    /** Default ATT MTU until the device agrees to another. */
    public int mtu = 23;
    public final HashMap<UUID, HashMap<UUID, GeoBluetoothCharacteristic>> services = new HashMap<>();
    public final HashMap<UUID, HashMap<UUID, Object>> readListeners = new HashMap<>();
    public final HashMap<UUID, HashMap<UUID, DescriptorCallback>> descriptorCallbacks = new HashMap<>();
    public final HashMap<UUID, HashMap<UUID, DescriptorCallback>> descriptorWriteListeners = new HashMap<>();
    private final Semaphore writeConfirmed = new Semaphore(0);

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        this.gatt = gatt;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (connectionListener != null) {
                connectionListener.onConnected(gatt);
            }
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (connectionListener != null) {
                connectionListener.onDisconnected(gatt);
            }
            gatt.close();
        }
    }

    /**
     * Only the required characteristics are kept when a requirement map is set.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        this.gatt = gatt;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            synchronized (services) {
                services.clear();
                for (BluetoothGattService service : gatt.getServices()) {
                    List<UUID> required = requiredCharacteristics == null ? null : requiredCharacteristics.get(service.getUuid());
                    if (requiredCharacteristics != null && required == null) {
                        continue;
                    }
                    HashMap<UUID, GeoBluetoothCharacteristic> characteristics = new HashMap<>();
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if (required == null || required.contains(characteristic.getUuid())) {
                            characteristics.put(characteristic.getUuid(), new GeoBluetoothCharacteristic(characteristic));
                        }
                    }
                    services.put(service.getUuid(), characteristics);
                }
            }
        }
        if (servicesListener != null) {
            servicesListener.onServicesDiscovered(gatt);
        }
        if (connectionListener != null && status == BluetoothGatt.GATT_SUCCESS) {
            connectionListener.onServicesReady(gatt);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Object listener;
        synchronized (readListeners) {
            HashMap<UUID, Object> forService = readListeners.get(characteristic.getService().getUuid());
            listener = forService == null ? null : forService.get(characteristic.getUuid());
        }
        if (listener instanceof ReadCallback) {
            ((ReadCallback) listener).onCharacteristicRead(gatt, characteristic, status);
        }
        if (status == BluetoothGatt.GATT_SUCCESS && dataListener != null) {
            dataListener.onData(characteristic, characteristic.getValue());
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        writeConfirmed.release();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (dataListener != null) {
            dataListener.onData(characteristic, characteristic.getValue());
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        notifyDescriptor(descriptorCallbacks, gatt, descriptor);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        notifyDescriptor(descriptorWriteListeners, gatt, descriptor);
        notifyDescriptor(descriptorCallbacks, gatt, descriptor);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
        if (mtuListener != null) {
            mtuListener.onMtuChanged(gatt, mtu);
        }
    }

    public void setDescriptorCallback(UUID serviceUuid, UUID characteristicUuid, DescriptorCallback callback) {
        put(descriptorCallbacks, serviceUuid, characteristicUuid, callback);
    }

    public void addDescriptorWriteListener(UUID serviceUuid, UUID characteristicUuid, DescriptorCallback listener) {
        put(descriptorWriteListeners, serviceUuid, characteristicUuid, listener);
    }

    /**
     * Writes the value and, with a timeout, waits that long for the device to confirm it. A null
     * timeout returns once the write is issued.
     */
    public void writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value, Integer timeoutMs)
            throws CharacteristicNotFoundException, CharacteristicWriteTimeoutException {
        GeoBluetoothCharacteristic characteristic;
        synchronized (services) {
            HashMap<UUID, GeoBluetoothCharacteristic> forService = services.get(serviceUuid);
            characteristic = forService == null ? null : forService.get(characteristicUuid);
        }
        if (characteristic == null || gatt == null) {
            throw new CharacteristicNotFoundException(serviceUuid, characteristicUuid);
        }
        writeConfirmed.drainPermits();
        characteristic.gattCharacteristic.setValue(value);
        gatt.writeCharacteristic(characteristic.gattCharacteristic);
        if (timeoutMs != null) {
            boolean confirmed;
            try {
                confirmed = writeConfirmed.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                confirmed = false;
            }
            if (!confirmed) {
                throw new CharacteristicWriteTimeoutException(characteristicUuid, timeoutMs);
            }
        }
    }

    private static void put(HashMap<UUID, HashMap<UUID, DescriptorCallback>> map, UUID serviceUuid, UUID characteristicUuid, DescriptorCallback callback) {
        synchronized (map) {
            HashMap<UUID, DescriptorCallback> forService = map.get(serviceUuid);
            if (forService == null) {
                forService = new HashMap<>();
                map.put(serviceUuid, forService);
            }
            forService.put(characteristicUuid, callback);
        }
    }

    private static void notifyDescriptor(HashMap<UUID, HashMap<UUID, DescriptorCallback>> map, BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        DescriptorCallback callback;
        synchronized (map) {
            HashMap<UUID, DescriptorCallback> forService = map.get(characteristic.getService().getUuid());
            callback = forService == null ? null : forService.remove(characteristic.getUuid());
        }
        if (callback != null) {
            callback.onDescriptorResult(gatt, availability(descriptor.getValue()));
        }
    }

    private static CharacteristicAvailability availability(byte[] value) {
        if (value == null) {
            return CharacteristicAvailability.NOT_SUBSCRIBED;
        }
        if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return CharacteristicAvailability.SUBSCRIBED_TO_NOTIFY;
        }
        if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            return CharacteristicAvailability.SUBSCRIBED_TO_INDICATE;
        }
        return CharacteristicAvailability.NOT_SUBSCRIBED;
    }
}
