/*
 * Pairs an Android GATT characteristic with two same-size byte buffers. writeAt fills the write
 * buffer, and swapBuffers publishes it as the read buffer, with committedLength marking how many
 * bytes are valid. The former read buffer is then reused for the next writes. equals and hashCode
 * use only the service and characteristic UUID pair, not the buffers.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.UUID;

final class GattCharacteristicWrapper {
    static {
        // Runs once, when the class is first initialized, before any wrapper is built.
        SdkInitializer.initialize();
    }
    public UUID serviceUuid;
    public BluetoothGattCharacteristic gattCharacteristic;
    public byte[] readBuffer;
    public byte[] writeBuffer;
    /**
     * Count of valid bytes in readBuffer; only swapBuffers sets it.
     */
    public int committedLength;
    /**
     * Highest end offset written into writeBuffer since the last swap.
     */
    public int writtenLength;
    public int capacity;
    public UUID characteristicUuid;

    public GattCharacteristicWrapper(int capacity, UUID serviceUuid, UUID characteristicUuid, BleStates.AccessMode mode) throws BleLibException {
        this.serviceUuid = serviceUuid;
        this.capacity = capacity;
        this.characteristicUuid = characteristicUuid;
        // Checked after the fields are set but before any buffer is allocated, so a capacity of
        // 251 or more fails without allocating.
        if(this.capacity > 250) {
            throw  new BleLibException("Capacity higher than 250 byte");
        }
        this.readBuffer = new byte[capacity];
        this.writeBuffer = new byte[capacity];
        this.committedLength = 0;
        this.writtenLength = 0;


        //set the characteristic
        int properties;
        int permissions;
        // NotSet gets its own message asking the caller to set an access condition, before the
        // switch maps the remaining modes.
        if(mode == BleStates.AccessMode.BleAccessNotSet) {
            throw new BleLibException("Error during BluetoothCharacteristic init, set Access condition.");
        }
        switch (mode) {
            case BleAccessReadOnly:
                properties = 2; // BluetoothGattCharacteristic.PROPERTY_READ
                permissions = 1; // BluetoothGattCharacteristic.PERMISSION_READ
                break;
            case BleAccessWriteOnly:
                properties = 8; // BluetoothGattCharacteristic.PROPERTY_WRITE
                permissions = 16; // BluetoothGattCharacteristic.PERMISSION_WRITE
                break;
            case BleAccessReadWrite:
                properties = 10; // PROPERTY_READ | PROPERTY_WRITE
                permissions = 17; // PERMISSION_READ | PERMISSION_WRITE
                break;
            default:
                throw  new BleLibException("Error during BluetoothCharacteristic init");
        }
        // Platform construction errors are rethrown as BleLibException with the cause attached, so
        // callers handle one exception type.
        try {
            this.gattCharacteristic = new BluetoothGattCharacteristic(this.characteristicUuid, properties, permissions);
        }catch(Exception e) {
            throw new BleLibException("Error during BluetoothCharacteristic init", e);
        }

    }
    /**
     * Requires offset + data.length <= capacity, or arraycopy throws after writtenLength has
     * already changed. writtenLength becomes the highest end written so far: 4 bytes at 0 then 4 at
     * 4 give 8, and rewriting offset 0 leaves it at 8.
     */
    public void writeAt(byte[] data, int offset) {
        if(data.length+offset > this.capacity) {
            this.writtenLength = (offset+data.length)-this.capacity;
        }else {
            this.writtenLength = Math.max(this.writtenLength, offset + data.length);
        }
        System.arraycopy(data, 0, writeBuffer, offset, data.length);
    }

    /**
     * Example: after writes ending at offset 8, the swap sets committedLength to 8 and makes
     * readBuffer hold the new bytes. writeBuffer becomes the former read buffer with its first 8
     * bytes zeroed, and writtenLength resets to 0.
     */
    public void swapBuffers() {
        this.committedLength = writtenLength;
        byte[] temp = readBuffer;
        readBuffer = writeBuffer;
        writeBuffer = temp;
        // Zeroes only the first committedLength bytes of the recycled buffer, so bytes beyond that
        // point keep their old values until overwritten.
        Arrays.fill(writeBuffer, 0, committedLength, (byte) 0);
        writtenLength = 0;
    }

    /**
     * Gives the same value as characteristicUuid, since the characteristic is built from it.
     */
    public final UUID getUuid() {
        return this.gattCharacteristic.getUuid();
    }

    @Override
    public boolean equals(Object obj) {
        // The type test comes before the identity test, so a null argument returns false.
        if(!(obj instanceof GattCharacteristicWrapper))
            return false;
        if(obj == this)
            return true;
        GattCharacteristicWrapper grlObj = (GattCharacteristicWrapper) obj;
        // Capacity, buffers and the characteristic object are ignored, so two wrappers for the
        // same service and characteristic UUIDs are equal.
        if(!grlObj.serviceUuid.equals(this.serviceUuid))
            return false;
        if(!grlObj.characteristicUuid.equals(this.characteristicUuid))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Mixes the two UUIDs that equals compares, using 181 as the multiplier, so equal wrappers
        // share a hash; a null UUID contributes 0.
        hash = 181 * hash + (this.serviceUuid != null ? this.serviceUuid.hashCode() : 0);
        hash = 181 * hash + (this.characteristicUuid != null ? this.characteristicUuid.hashCode() : 0);
        return hash;
    }

    public String toString() {
        return "Bluetooth Characteristic with UUID " + gattCharacteristic.getUuid() + " and " + this.capacity + " Bytes";
    }
}
