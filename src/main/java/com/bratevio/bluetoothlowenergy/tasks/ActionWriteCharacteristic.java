/*
 * Base for actions that write one value to one characteristic. Subclasses supply the bytes through
 * getValueToWrite, and bluetoothCall writes them through device.gattCallback.writeCharacteristic.
 * A null value skips the write and still returns COMPLETED. getRequiredCharacteristics names the
 * single service and characteristic, and the weight methods give a total of getWeightAfterCMD() +
 * 126, which is 156 unless a subclass overrides them.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import com.bratevio.bluetoothlowenergy.CharacteristicNotFoundException;
import com.bratevio.bluetoothlowenergy.CharacteristicWriteTimeoutException;
import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class ActionWriteCharacteristic extends BluetoothAction {

    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public byte[] valueToWrite;

    public ActionWriteCharacteristic(ScannedDevice device, UUID serviceUuid, UUID characteristicUuid) {

        // The default progress weight is 40; the other constructor lets a subclass choose its own.
        super(device, 40f);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    public ActionWriteCharacteristic(ScannedDevice device, float progressWeight, UUID serviceUuid, UUID characteristicUuid) {
        super(device, progressWeight);

        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {

        // Called again on every run, and the result is kept in valueToWrite.
        valueToWrite = getValueToWrite();

        if (valueToWrite != null) {
            reportProgress(50f);
            try {
                try {
                    // A write timeout is only logged, so the action still reports 100 and returns
                    // COMPLETED; only a missing characteristic yields FAILED.
                    device.gattCallback.writeCharacteristic(serviceUuid, characteristicUuid, valueToWrite, null);
                } catch (CharacteristicWriteTimeoutException e) {
                    e.printStackTrace();
                }

            } catch (CharacteristicNotFoundException e) {
                e.getMessage();
                e.printStackTrace();
                return BluetoothActionResult.FAILED;
            }
            reportProgress(100f);
        }
        return BluetoothActionResult.COMPLETED;
    }

    public abstract byte[] getValueToWrite();

    @Override
    public HashMap<UUID, List<UUID>> getRequiredCharacteristics()
    {
        // The result always has exactly one entry: serviceUuid mapped to a list holding
        // characteristicUuid.
        HashMap<UUID, List<UUID>> include = new HashMap<>();
        List<UUID> charList = new ArrayList<>();

        if (include.containsKey(serviceUuid)) charList = include.get(serviceUuid);
        if (!charList.contains(characteristicUuid)) charList.add(characteristicUuid);
        include.put(serviceUuid, charList);
        return include;
    }

    public double getTotalCMDWeight()
    {
        return getWeightAfterCMD();
    }

    public double getTotalWeight()
    {
        // Used by the looped subclass as the total against which per-packet progress is scaled.
        return getTotalCMDWeight() + 126;
    }

    public double getWeightAfterCMD()
    {
        return 30.0;
    }

}
