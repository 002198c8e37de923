/*
 * Represents one remote Bluetooth LE device, built from a scan report, a hardware address or a
 * Parcel. It holds the advertisement bytes, signal strength, connection state and listeners.
 * Per-characteristic listeners live in maps keyed first by service UUID and then by characteristic
 * UUID. disconnect and readDescriptorSync each block the calling thread on a semaphore that a GATT
 * callback releases, with a timeout. Only the device, rssi and advertisement bytes survive
 * parcelling.
 */
package com.bratevio.bluetoothlowenergy;

import app.util.text.builder.TextBuilder;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ScannedDevice implements Parcelable {

    public enum BLEConnectionState {
        DISCONNECTED,
        READING_VALUES,
        CONNECTED,
        CONNECTING;
    }

    public enum CONNECTION_INTERVAL {
        HIGH,
        MEDIUM,
        LOW,
    }

    /**
     * Unit for both waits below: 30000 means 30 seconds for disconnect, and 1500 means 1.5 seconds
     * for a descriptor read.
     */
    public static final TimeUnit TIMEOUT_UNIT = TimeUnit.MILLISECONDS;
    public final BluetoothDevice bluetoothDevice;
    public byte[] advertisementData;
    public int rssi;
    /**
     * The outer key is the service UUID and the inner key the characteristic UUID;
     * setOnCharacteristicListener locks this map while changing it.
     */
    public final HashMap<UUID, HashMap<UUID, OnCharacteristicChangedListener>> characteristicListeners = new HashMap<>();
    public final HashMap<UUID, HashMap<UUID, OnCharacteristicChangedListener>> notificationListeners = new HashMap<>();
    public OnGattDisconnectedListener onGattDisconnectedListener;
    public OnConnectedListener onConnectedListener;
    public OnMTUChangedListener onMtuChangedListener;
    /**
     * disconnect always leaves this at DISCONNECTED when it returns, whatever the GATT outcome.
     */
    public BLEConnectionState connectionState = BLEConnectionState.DISCONNECTED;
    /**
     * Holds the GATT handle used by disconnect and readDescriptorSync; disconnect skips the GATT
     * step when this or its gatt is null.
     */
    public BLEGattCallback gattCallback;

    public ScannedDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] advertisementData) {
        this.bluetoothDevice = bluetoothDevice;
        this.advertisementData = advertisementData;
        this.rssi = rssi;
        new Date();
    }

    /**
     * Builds a device from a hardware address alone, with empty advertisement data, so
     * getAdvertisedName returns an empty string for it.
     */
    public ScannedDevice(Context context, String remoteAddress) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothDevice = manager.getAdapter().getRemoteDevice(remoteAddress);
        this.advertisementData = new byte[0];
        this.rssi = -128;
    }

    /**
     * Asks the GATT to disconnect and waits up to 30 seconds for the disconnect callback. When the
     * state is already DISCONNECTED, nothing is sent and it returns at once. Exceptions are
     * printed rather than thrown.
     */
    public void disconnect() {
        BLEConnectionState originalState = BLEConnectionState.DISCONNECTED;
        try {
            final Semaphore disconnectSignal = new Semaphore(0);
            // A one-element array lets the anonymous listener set a flag that the enclosing method
            // can read.
            final boolean[] disconnected = new boolean[]{false};
            final OnGattDisconnectedListener previous = onGattDisconnectedListener;
            // The wrapper signals the waiting thread and then chains to the listener set before
            // it, so earlier observers still hear of the disconnect. It stays installed after this
            // method returns.
            onGattDisconnectedListener = new OnGattDisconnectedListener() {
                @Override
                public void onDisconnected(BluetoothGatt gatt) {
                    disconnected[0] = true;
                    disconnectSignal.release();
                    connectionState = BLEConnectionState.DISCONNECTED;
                    if (previous != null) {
                        previous.onDisconnected(gatt);
                    }
                }
            };
            if (connectionState != BLEConnectionState.DISCONNECTED) {
                BLEGattCallback gattCallback = this.gattCallback;
                if (gattCallback != null) {
                    BluetoothGatt gatt = gattCallback.gatt;
                    if (gatt != null) {
                        gatt.disconnect();
                    }
                    // If the callback has already fired, the wait is skipped; otherwise the
                    // semaphore released by the wrapper ends the wait before the timeout.
                    if (!disconnected[0]) {
                        disconnectSignal.tryAcquire(30000, TIMEOUT_UNIT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // originalState is always DISCONNECTED, so every path, including a timeout or an
            // exception, ends in that state.
            connectionState = originalState;
        }
    }

    public interface OnConnectedListener {
        void onConnected();
    }

    public interface OnGattDisconnectedListener {
        void onDisconnected(BluetoothGatt gatt);
    }

    public interface OnMTUChangedListener {

    }

    /**
     * Walks the advertisement as length-type-value fields, where each length byte counts the type
     * byte plus the value. Example: bytes 05 09 41 42 43 44 give length 5 and type 0x09, with a
     * 4-byte value at indexes 2 to 5, returned as ABCD. Any exception is printed and gives an
     * empty string. One such case is a length byte above 127, which reads as negative and makes an
     * invalid copy range.
     */
    public String getAdvertisedName() {
        try {
            int index = 0;
            // Stops two bytes before the end, so a field whose length byte sits in the last two
            // bytes is not read; a zero length byte also ends the walk.
            while (index < advertisementData.length - 2) {
                // Read the length of the field and type.
                int length = advertisementData[index++];
                if (length == 0) break;
                // Check if this is the complete name field type.
                byte type = advertisementData[index++];
                byte[] bytes = Arrays.copyOfRange(advertisementData, index, index + length - 1);
                if (type == 0x09) {
                    // This field is the complete name value!
                    // Decode the name as ASCII.
                    try {
                        return new String(bytes, "ASCII");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        // Fall back to the platform default charset.
                        return new String(bytes);
                    }
                } else {
                    // This field isn't the name so skip past it and its value.
                    index = index + bytes.length;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Name was not found in advertisement data.
        return "";
    }

    /**
     * Registers a DescriptorReadCallback under the service and characteristic UUIDs, starts the
     * read and waits up to 1.5 seconds for the semaphore to be released. It returns after the wait
     * whether or not the result arrived, so the characteristic may still hold its old state.
     */
    public void readDescriptorSync(UUID serviceUUID, GeoBluetoothCharacteristic characteristic, BluetoothGattDescriptor descriptor) throws InterruptedException {
        Semaphore semaphore = new Semaphore(0);
        DescriptorReadCallback callback = new DescriptorReadCallback(characteristic, descriptor, semaphore);
        UUID uuid = characteristic.gattCharacteristic.getUuid();
        gattCallback.setDescriptorCallback(serviceUUID, uuid, callback);
        BLEGattCallback gattCallback = this.gattCallback;
        if (gattCallback != null) {
            gattCallback.gatt.readDescriptor(descriptor);
            try {
                semaphore.tryAcquire(1500, TIMEOUT_UNIT);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again, since tryAcquire clears it when it throws, then
                // rethrows so callers further up can still see the interruption.
                Thread.currentThread().interrupt();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the inner map for a service on first use and keeps at most one listener per
     * characteristic, so a second call for the same pair replaces the first.
     */
    public void setOnCharacteristicListener(UUID serviceUUID, UUID characteristicUUID, OnCharacteristicChangedListener characteristicListener) {
        synchronized (characteristicListeners) {
            if (!characteristicListeners.containsKey(serviceUUID)) {
                characteristicListeners.put(serviceUUID, new HashMap<UUID, OnCharacteristicChangedListener>());
            }
            HashMap<UUID, OnCharacteristicChangedListener> listeners = characteristicListeners.get(serviceUUID);

            if (listeners.containsKey(characteristicUUID)) {
                listeners.remove(characteristicUUID);
            }
            listeners.put(characteristicUUID, characteristicListener);
        }
    }

    /**
     * Only rssi and the device appear; the advertisement data is left out.
     */
    @Override
    public String toString() {
        return TextBuilder.start("ScannedDevice{")
                .append("rssi=")
                .append(rssi)
                .append(", bluetoothDevice=")
                .append(bluetoothDevice)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.advertisementData);
    }

    /**
     * Reads in the order writeToParcel wrote; listeners, connection state and gattCallback start
     * at their defaults.
     */
    public ScannedDevice(Parcel in) {
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        this.advertisementData = in.createByteArray();
    }

    /**
     * Android's Parcelable contract looks up this public static field to rebuild instances from a
     * Parcel.
     */
    public static final Creator<ScannedDevice> CREATOR = new Creator<ScannedDevice>() {
        @Override
        public ScannedDevice createFromParcel(Parcel source) {
            return new ScannedDevice(source);
        }

        @Override
        public ScannedDevice[] newArray(int size) {
            return new ScannedDevice[size];
        }
    };
}
