/*
 * Turns on notifications for chosen characteristics by writing BLEGattCallback.subscribeValue to
 * each one's client configuration descriptor. bluetoothCall walks every discovered characteristic
 * and reads the descriptors of those listed in characteristicsToSubscribe. If notifications are
 * available and a notification descriptor exists, it registers a
 * ScannedDeviceDescriptorWriteListener, enables local delivery, writes the descriptor and waits up
 * to 1500 ScannedDevice.TIMEOUT_UNIT for confirmation. Progress advances for every characteristic
 * visited, whether requested or not, up to a weight of 20.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.bratevio.bluetoothlowenergy.BLEGattCallback;
import com.bratevio.bluetoothlowenergy.GeoBluetoothCharacteristic;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.bratevio.bluetoothlowenergy.ScannedDeviceDescriptorWriteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ActionSubscribeToCharacteristics extends BluetoothAction {


    public int progress;
    /**
     * Maps a service UUID to its characteristic UUIDs; the constructor stores one pair, and only
     * characteristics found in these lists are subscribed.
     */
    public final HashMap<UUID, List<UUID>> characteristicsToSubscribe = new HashMap<>();
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    public ActionSubscribeToCharacteristics(ScannedDevice device, UUID serviceId, UUID characteristicId) {

        super(device, 20f);
        ArrayList<UUID> uuidList = new ArrayList<>();
        uuidList.add(characteristicId);
        characteristicsToSubscribe.put(serviceId, uuidList);
    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {

        int totalServices;
        // Needs a connected callback with discovered services; an empty map returns COMPLETED at
        // once.
        totalServices = device.gattCallback.services.size();
        progress = 0;

        for (Map.Entry<UUID, HashMap<UUID, GeoBluetoothCharacteristic>> serviceEntry : device.gattCallback.services.entrySet()) {
            UUID serviceId = serviceEntry.getKey();
            HashMap<UUID, GeoBluetoothCharacteristic> characteristics = serviceEntry.getValue();
            float totalCharacteristics = characteristics.size();

            for (Map.Entry<UUID, GeoBluetoothCharacteristic> characteristicsEntry : characteristics.entrySet())
            {
                UUID characteristicId = characteristicsEntry.getKey();

                boolean willReadCharacteristic = characteristicsToSubscribe == null ||
                        (characteristicsToSubscribe.containsKey(serviceId) &&
                        characteristicsToSubscribe.get(serviceId).contains(characteristicId));
                if (willReadCharacteristic)
                {
                    GeoBluetoothCharacteristic geoBluetoothCharacteristic = characteristicsEntry.getValue();
                    for (BluetoothGattDescriptor descriptor : geoBluetoothCharacteristic.gattCharacteristic.getDescriptors()) {
                        device.readDescriptorSync(serviceId, geoBluetoothCharacteristic, descriptor);
                    }

                    Semaphore semaphore = new Semaphore(0);
                    BluetoothGattDescriptor configDescriptor = geoBluetoothCharacteristic.notificationDescriptor;
                    // Characteristics without notification support are skipped without any wait,
                    // but they still count toward progress below.
                    if (geoBluetoothCharacteristic.notificationState != BLEGattCallback.CharacteristicAvailability.NOT_AVAILABLE && configDescriptor != null) {
                        // Released once the descriptor write is confirmed
                        ScannedDeviceDescriptorWriteListener writeListener =
                                new ScannedDeviceDescriptorWriteListener(geoBluetoothCharacteristic, configDescriptor, semaphore);
                        // Registered before the write, so a fast confirmation is not missed.
                        device.gattCallback.addDescriptorWriteListener(serviceId, geoBluetoothCharacteristic.getUUID(), writeListener);
                        BLEGattCallback gattCallback = device.gattCallback;
                        // The characteristic is looked up again under the UUID of its own service;
                        // if that is not a key of services, nothing is written and the wait runs
                        // to its timeout.
                        UUID serviceUuid = geoBluetoothCharacteristic.gattCharacteristic.getService().getUuid();
                        UUID characteristicUuid = geoBluetoothCharacteristic.getUUID();
                        byte[] subscribeValue = BLEGattCallback.subscribeValue;
                        if (gattCallback.services.containsKey(serviceUuid)) {
                            HashMap<UUID, GeoBluetoothCharacteristic> serviceCharacteristics = gattCallback.services.get(serviceUuid);
                            if (serviceCharacteristics != null && serviceCharacteristics.containsKey(characteristicUuid)) {
                                BluetoothGattCharacteristic gattCharacteristic = serviceCharacteristics.get(characteristicUuid).gattCharacteristic;
                                // setCharacteristicNotification enables local delivery for any
                                // value other than DISABLE_NOTIFICATION_VALUE, and the descriptor
                                // write then tells the device itself.
                                gattCallback.gatt.setCharacteristicNotification(gattCharacteristic,
                                        !Arrays.equals(subscribeValue, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
                                // The characteristic must carry a descriptor with
                                // clientConfigUuid, since getDescriptor returns null otherwise and
                                // setValue would then throw NullPointerException.
                                BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(BLEGattCallback.clientConfigUuid);
                                descriptor.setValue(subscribeValue);
                                gattCallback.gatt.writeDescriptor(descriptor);
                            }
                        }
                        try {
                            // The boolean is ignored, so a timeout just moves the loop on to the
                            // next characteristic.
                            semaphore.tryAcquire(1500L, ScannedDevice.TIMEOUT_UNIT);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw e;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Example: 2 services with 3 characteristics each give 20 / 3 / 2 ≈ 3.33, which
                // rounds to 3, so round(3 / 20 * 100) = 15 is passed. It is clamped to 20.
                float characteristicsWeight = 20f / totalCharacteristics / totalServices;
                // Example: one service with 7 characteristics adds round(2.857) = 3 each step; the
                // seventh step makes 21, which is clamped to 20, so 100 is reported.
                progress += Math.round(characteristicsWeight);
                if (progress > 20) progress = 20;
                // refresh progress
                reportProgress(Math.round(progress / 20f * 100f));
            }
        }
        return BluetoothActionResult.COMPLETED;
    }
}
