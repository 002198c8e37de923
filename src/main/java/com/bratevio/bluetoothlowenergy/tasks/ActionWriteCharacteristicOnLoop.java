/*
 * Writes a PacketWriter's data as a series of MTU-sized packets. bluetoothCall waits for the
 * owning TESALock, encrypts packetWriter.data with it and stores the result back. It then computes
 * the packet count from paddedLength() and the current MTU and writes getPacket for each index in
 * order. The concrete class must also be a PacketWriter, because of the cast. getValueToWrite
 * returns null because this class replaces the parent's single-value path.
 */
package com.bratevio.bluetoothlowenergy.tasks;

import com.bratevio.bluetoothlowenergy.CharacteristicNotFoundException;
import com.bratevio.bluetoothlowenergy.CharacteristicWriteTimeoutException;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.solravex.tesalocklibrary.PacketWriter;
import com.solravex.tesalocklibrary.TESALock;

import java.util.UUID;

public abstract class ActionWriteCharacteristicOnLoop extends ActionWriteCharacteristic {

    public ActionWriteCharacteristicOnLoop(ScannedDevice device, float progressWeight, UUID serviceUuid, UUID characteristicUuid)
    {
        super(device, progressWeight, serviceUuid, characteristicUuid);

    }

    @Override
    public final byte[] getValueToWrite()
    {
        return null;
    }

    @Override
    public int getTimeoutInMs()
    {
        return Integer.MAX_VALUE;
    }

    public abstract byte[] getPacket(int packetIndex, int mtu);

    @Override
    public final BluetoothActionResult bluetoothCall() throws Exception
    {
        BluetoothActionResult result = BluetoothActionResult.COMPLETED;
        // The MTU is read once at the start, so the packet count and every getPacket call use the
        // same value.
        int mtu = device.gattCallback.mtu;

        // Encrypt the payload before splitting it into packets
        PacketWriter packetWriter = (PacketWriter) this;
        TESALock lock = packetWriter.owner;
        byte[] data = packetWriter.data;
        lock.waitUntilReady();
        try {
            data = lock.encryptWithSeed(data, "KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
            return BluetoothActionResult.FAILED;
        }
        // Stored back before paddedLength() and getPacket run, so both work on the encrypted
        // bytes.
        packetWriter.data = data;

        // Each packet carries a multiple of 16 bytes of the usable MTU payload
        int packetsCount = (int) Math.ceil(((double) packetWriter.paddedLength() / (mtu - 3 - ((mtu - 3) % 16))));

        // Example: an MTU of 23 leaves 20 bytes, cut to 16, so a paddedLength of 100 gives
        // ceil(6.25) = 7 packets.
        double progressPerPacket = getTotalWeight() / packetsCount;

        for (int i = 0; i < packetsCount; i++) {
            try {
                // Progress before packet i works out to floor(i / packetsCount * 100); with 7
                // packets, index 3 reports floor(42.86) = 42.
                reportProgress((int) Math.floor(progressPerPacket * i / getTotalWeight() * 100f));
                device.gattCallback.writeCharacteristic(serviceUuid, characteristicUuid, getPacket(i, mtu), 10000);
            } catch (CharacteristicNotFoundException e) {
                e.getMessage();
                e.printStackTrace();
                // A missing characteristic returns FAILED.
                return BluetoothActionResult.FAILED;
            } catch (CharacteristicWriteTimeoutException e) {

                // A write timeout disconnects the device and ends with TIMED_OUT, so the remaining
                // packets are not sent.
                device.disconnect();
                return BluetoothActionResult.TIMED_OUT;
            }
        }

        reportProgress(100f);
        return result;
    }
}
