/*
 * Scans for BLE devices through BluetoothAdapter's startLeScan callback. It reports only devices
 * whose advertisement holds one 128-bit service UUID from the requested list. Start and stop run
 * as tasks on the injected handler's thread. onLeScan parses each scan record into the shared
 * AdvertisementData buffer and then matches its UUID. handler, environment, buffer and listener
 * must be set first; otherwise calls return false or results are dropped.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class LeScanner implements BleScanner, BluetoothAdapter.LeScanCallback {
    static {
        // Runs once, when the class is first initialized.
        SdkInitializer.initialize();
    }
    /**
     * Changed only inside the posted tasks, on the handler's thread.
     */
    public boolean scanning;
    public ArrayList<UUID> serviceUuids;
    public Handler handler;
    public AdapterWrapper environment;
    public ScanListener listener;
    public AdvertisementData buffer;

    @Override
    public boolean startScan(ArrayList<UUID> serviceUUIDs) {
        if (null == handler) {
            return false;
        }
        this.serviceUuids = serviceUUIDs;
        final LeScanner leScanner = this;
        // Returns true as soon as the task is queued, before scanning begins. startLeScan gets no
        // UUID filter, so matching happens in onLeScan.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdapterWrapper wrapper = environment;
                // In simulator mode only the simulator's presence is checked; the adapter is not
                // touched.
                if (AdapterWrapper.useSimulator) {
                    Objects.requireNonNull(wrapper.simulator);
                } else {
                    wrapper.adapter.startLeScan(leScanner);
                }
                scanning = true;
            }
        });
        return true;
    }

    @Override
    public boolean restartScan() {
        if(serviceUuids == null)
            return false;

        // When stopScan posts a task, the same handler runs it before the new start task, since
        // tasks run in posting order.
        stopScan();
        ArrayList<UUID> tempUuids = serviceUuids;
        return startScan(tempUuids);
    }

    @Override
    public boolean startAdvertising(ArrayList<UUID> serviceUUIDs, BleLibConfig.PowerLevel level) {
        throw new UnsupportedOperationException("Advertisement not supported for Api level < 21");
    }

    @Override
    public boolean stopAdvertising() {
        throw new UnsupportedOperationException("Advertisement not supported for Api level < 21");
    }

    @Override
    public boolean stopScan() {
        if(null == handler) {
            return false;
        }
        if (!scanning)
            return  false;
        final LeScanner leScanner = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdapterWrapper wrapper = environment;
                if (AdapterWrapper.useSimulator) {
                    Objects.requireNonNull(wrapper.simulator);
                } else {
                    wrapper.adapter.stopLeScan(leScanner);
                }
                scanning = false;
            }
        });
        return true;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        // If any collaborator is unset, the callback returns without reporting the result.
        if(serviceUuids == null)
            return;
        if(buffer == null)
            return;

        if(listener == null)
            return;

        // Resetting the offset alone is enough for isValid to fail when no type 0x07 structure
        // appears in this record.
        buffer.uuidOffset = 0x7FFF;
        // Makes a fresh little-endian copy for each callback, because advertising data stores
        // multi-byte fields least significant byte first.
        buffer.data = ByteBuffer.allocateDirect(scanRecord.length);
        buffer.data.order(ByteOrder.LITTLE_ENDIAN);
        buffer.data.put(scanRecord);
        ((Buffer) buffer.data).flip();
        // each advertising data structure: length byte, type byte, then length - 1 payload bytes
        while(buffer.data.hasRemaining()) {
            int flags;
            byte type;
            flags = buffer.data.get() & 0xFF;
            // A zero length, or one longer than the bytes left, ends parsing, so a zero-padded or
            // truncated record stops here without reading past its end.
            if(flags == 0 || flags > buffer.data.remaining())
                break;
            type = buffer.data.get();
            int startPos = buffer.data.position();
            flags -= 1;
            /**
             * 0x07: Complete List of 128-bit Service Class UUIDs
             */
            if(type == 0x07) {
                // Example: the bytes 0x11 0x07 followed by 16 UUID bytes give length 17 and a
                // 16-byte payload starting at 2, so uuidOffset is 2 and uuidLength is 16. A list
                // of two UUIDs gives 32 and fails isValid. If several 0x07 structures appear, the
                // last one wins.
                buffer.uuidOffset = startPos;
                buffer.uuidLength = flags;
                ((Buffer) buffer.data).position(startPos + flags);
            }else if(type == 0x01) {
                ((Buffer) buffer.data).position(startPos + flags);
            }else if(type == 0 ) {
                break;
            } else {
                ((Buffer) buffer.data).position(startPos + flags);
            }
        }

        if(!buffer.isValid())
            return;


        ArrayList<UUID> uuidList = serviceUuids;
        AdvertisementData tempData = buffer;
        UUID uuid;
        if(!tempData.isValid())
            uuid = null;
        else {
            ((Buffer) tempData.data).position(tempData.uuidOffset);
            long upper = tempData.data.getLong();
            long lower = tempData.data.getLong();
            // With little-endian reads, the second eight bytes form the most significant half of
            // the UUID, so they become the first constructor argument.
            uuid = new UUID(lower, upper);
        }

        // Compared against the list passed to startScan; a record whose UUID is not in it is
        // dropped.
        if(!uuidList.contains(uuid))
            return;

        // Passes the original scanRecord array, not the parsed copy.
        listener.onDeviceFound(device, rssi, scanRecord);
    }
}
