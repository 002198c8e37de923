/*
 * Splits the credentials payload into chunks for a looped write to the lock's seed characteristic.
 * Each getPacket call gets a packet index and the current MTU. A chunk is MTU minus 3 bytes
 * rounded down to a multiple of 16, and the last chunk holds whatever remains. Requesting index 0
 * resets startTime and bytesSent, so each new pass restarts the counters.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.tasks.ActionWriteCharacteristicOnLoop;

import java.util.Locale;

public final class PacketWriter extends ActionWriteCharacteristicOnLoop {

    public byte[] data;
    public final TESALock owner;
    public long startTime = 0;
    public int bytesSent = 0;

    public PacketWriter(TESALock s, LockCredentials kf) {
        super(s.device, 4000.0F, TESALock.lockServiceUuid, TESALock.lockSeedUuid);
        this.owner = s;
        data = (byte[]) kf.payload;
    }

    /**
     * Rounds the payload length up to the next multiple of 16: 20 bytes gives 32, and 32 stays 32.
     */
    public final int paddedLength() {
        int targetLength = data.length;
        if (data.length % 16 != 0) {
            targetLength += (16 - (data.length % 16));
        }
        return targetLength;
    }

    @Override
    public byte[] getPacket(int packetIndex, int mtuSize) {
        if (packetIndex == 0) {
            startTime = System.currentTimeMillis();
            bytesSent = 0;
        }
        byte[] packet;
        int packetSize = mtuSize - 3;
        // Example: MTU 23 leaves 20 bytes, which round down to 16. Packet 2 starts at byte 32. For
        // a 40-byte payload, 32 + 16 >= 40, so packet 2 is the final 8 bytes.
        int usablePacketSize = packetSize - packetSize % 16;
        int index = packetIndex * usablePacketSize;
        if (index + usablePacketSize >= data.length) {
            packet = new byte[data.length - index];
            int a = 0;
            for (int i = index; i < (index + packet.length); i++) {
                packet[a] = data[i];
                a++;
            }

            paddedLength();
        } else {
            packet = new byte[usablePacketSize];
            int a = 0;
            for (int i = index; i < usablePacketSize + index; i++) {
                packet[a] = data[i];
                a++;
            }

            paddedLength();
            index += usablePacketSize;
        }

        float kbitPerSec = (index * 8.0F) / (System.currentTimeMillis() - startTime);
        bytesSent += packet.length;
        if (packetIndex > 0) {
            String.format(Locale.getDefault(), "%.2fkbit/s", kbitPerSec);
        }
        return packet;
    }
}
