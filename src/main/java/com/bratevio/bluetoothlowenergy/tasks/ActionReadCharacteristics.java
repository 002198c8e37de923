/*
 * Reads chosen GATT characteristics one at a time and reports weighted progress. bluetoothCall
 * walks every discovered characteristic in device.gattCallback.services. For each one listed in
 * characteristicsToRead it reads the descriptors, registers a semaphore-releasing listener in
 * gattCallback.readListeners, requests the read and waits up to 1500 ScannedDevice.TIMEOUT_UNIT
 * before removing the listener again. The value read may then be handed to readListener as hex
 * text. getRequiredCharacteristics returns the same service-to-characteristic lists as a new map.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.bratevio.bluetoothlowenergy.BLEGattCallback;
import com.bratevio.bluetoothlowenergy.GeoBluetoothCharacteristic;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.bratevio.bluetoothlowenergy.ScannedDeviceCharacteristicReadListener;
import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;
import com.solravex.tesalocklibrary.CharacteristicReadListener;
import com.solravex.tesalocklibrary.TESALock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ActionReadCharacteristics extends BluetoothAction {



    /**
     * Maps a service UUID to its characteristic UUIDs; the constructor stores one pair, and a
     * characteristic is read only if its service is a key and that list contains it.
     */
    public final HashMap<UUID, List<UUID>> characteristicsToRead = new HashMap<>();
    /**
     * If set, this must be a CharacteristicReadListener at run time, because bluetoothCall casts
     * it; null skips the hand-off.
     */
    public OnCharacteristicReadListener readListener;
    public int progress;
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    public ActionReadCharacteristics(ScannedDevice device, UUID serviceId, UUID characteristicId) {

        super(device, 40f);
        ArrayList<UUID> uuidList = new ArrayList<>();
        uuidList.add(characteristicId);
        characteristicsToRead.put(serviceId, uuidList);
    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {

        int totalServices;
        // Needs a connected callback whose services map is filled; an empty map skips both loops
        // and returns COMPLETED at once.
        totalServices = device.gattCallback.services.size();
        progress = 0;

        for (Map.Entry<UUID, HashMap<UUID, GeoBluetoothCharacteristic>> serviceEntry : device.gattCallback.services.entrySet()) {
            UUID serviceId = serviceEntry.getKey();
            HashMap<UUID, GeoBluetoothCharacteristic> characteristics = serviceEntry.getValue();
            // A service with no characteristics never enters the inner loop, so a zero here never
            // becomes a divisor.
            float totalCharacteristics = characteristics.size();

            for (Map.Entry<UUID, GeoBluetoothCharacteristic> characteristicsEntry : characteristics.entrySet())
            {
                UUID characteristicId = characteristicsEntry.getKey();
                GeoBluetoothCharacteristic geoBluetoothCharacteristic = characteristicsEntry.getValue();

                boolean willReadCharacteristic = characteristicsToRead == null ||
                        (characteristicsToRead.containsKey(serviceId) &&
                        characteristicsToRead.get(serviceId).contains(characteristicId));

                if (willReadCharacteristic)
                {
                    // The descriptors are read synchronously, before the characteristic read is
                    // requested.
                    for (BluetoothGattDescriptor descriptor : geoBluetoothCharacteristic.gattCharacteristic.getDescriptors()) {
                        device.readDescriptorSync(serviceId, geoBluetoothCharacteristic, descriptor);
                    }

                    // Register a listener that releases the semaphore once the read completes
                    Semaphore semaphore = new Semaphore(0);
                    ScannedDeviceCharacteristicReadListener readReleaseListener = new ScannedDeviceCharacteristicReadListener(semaphore);
                    BLEGattCallback gattCallback = device.gattCallback;
                    UUID characteristicUuid = geoBluetoothCharacteristic.getUUID();
                    HashMap<UUID, Object> listeners;
                    if (gattCallback.readListeners.containsKey(serviceId)) {
                        listeners = gattCallback.readListeners.get(serviceId);
                    } else {
                        listeners = new HashMap<>();
                        gattCallback.readListeners.put(serviceId, listeners);
                    }
                    // Replaces any listener already registered for this characteristic under this
                    // service.
                    listeners.put(characteristicUuid, readReleaseListener);

                    BLEGattCallback readCallback = device.gattCallback;
                    UUID readUuid = geoBluetoothCharacteristic.getUUID();
                    if (readCallback.services.containsKey(serviceId)) {
                        HashMap<UUID, GeoBluetoothCharacteristic> serviceCharacteristics = readCallback.services.get(serviceId);
                        if (serviceCharacteristics != null && serviceCharacteristics.containsKey(readUuid)) {
                            BluetoothGattCharacteristic gattCharacteristic = serviceCharacteristics.get(readUuid).gattCharacteristic;
                            BluetoothGatt gatt = readCallback.gatt;
                            if (gatt != null) {
                                // With no gatt or an unknown UUID nothing is requested, and the
                                // wait below simply runs to its timeout.
                                gatt.readCharacteristic(gattCharacteristic);
                            }
                        }
                    }
                    try {
                        // The boolean is ignored: after a timeout the loop goes on, and getValue()
                        // returns whatever the characteristic object already held.
                        semaphore.tryAcquire(1500L, ScannedDevice.TIMEOUT_UNIT);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and rethrows, which ends the whole action.
                        Thread.currentThread().interrupt();
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    BLEGattCallback removeCallback = device.gattCallback;
                    UUID removeUuid = geoBluetoothCharacteristic.getUUID();
                    // The listener is removed so that a read result arriving after this wait finds
                    // no listener for it.
                    if (removeCallback.readListeners.containsKey(serviceId)) {
                        HashMap<UUID, Object> registered = removeCallback.readListeners.get(serviceId);
                        if (registered.containsKey(removeUuid)) {
                            registered.remove(removeUuid);
                        }
                    }
                    characteristicId.toString();
                    HexManager.byteArrayToString(geoBluetoothCharacteristic.gattCharacteristic.getValue());

                    OnCharacteristicReadListener listener = readListener;
                    if (listener != null) {
                        UUID valueUuid = geoBluetoothCharacteristic.getUUID();
                        byte[] value = geoBluetoothCharacteristic.gattCharacteristic.getValue();
                        CharacteristicReadListener lockReadListener = (CharacteristicReadListener) listener;
                        // Only the lock's own characteristic is stored, as a hex string
                        if (serviceId.equals(TESALock.deviceInfoServiceUuid2) && valueUuid.equals(TESALock.firmwareVersionUuid)) {
                            String hexValue = HexManager.byteArrayToString(value);
                            lockReadListener.listenerTask.text = hexValue;
                        }
                    }
                }

                // Example: 2 services with 4 characteristics each give 40 / 4 / 2 = 5 per step.
                // progress is clamped to 40, so round(40 / 40 * 100) = 100 is passed at most.
                float characteristicsWeight = 40f / totalCharacteristics / totalServices;
                // Each step's weight is rounded before it is added, so the total can fall short of
                // 40: one service with 3 characteristics adds 13 three times, reaching 39, which
                // is reported as round(97.5) = 98.
                progress += Math.round(characteristicsWeight);
                if (progress > 40) progress = 40;
                // refresh progress
                reportProgress(Math.round(progress / 40f * 100f));
            }
        }

        return BluetoothActionResult.COMPLETED;
    }

    /**
     * Empty marker type; bluetoothCall casts any listener that is set to
     * CharacteristicReadListener.
     */
    public interface OnCharacteristicReadListener {
    }

    @Override
    public HashMap<UUID, List<UUID>> getRequiredCharacteristics() {
        // Builds fresh lists, so callers can change the result without touching
        // characteristicsToRead; repeated IDs collapse, so [A, B, A] becomes [A, B].
        HashMap<UUID, List<UUID>> include = new HashMap<>();

        for (UUID serviceId : characteristicsToRead.keySet()) {
            List<UUID> charList = new ArrayList<>();
            if (include.containsKey(serviceId)) charList = include.get(serviceId);
            for (UUID charId : characteristicsToRead.get(serviceId)) {
                if (!charList.contains(charId)) charList.add(charId);
            }
            include.put(serviceId, charList);
        }
        return include;
    }
}
