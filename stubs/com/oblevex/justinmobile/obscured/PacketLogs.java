/* Stand-in for the JustIN Mobile SDK's packet log helper (not served): logs a caption followed by the packet in hex. */
package com.oblevex.justinmobile.obscured;

public final class PacketLogs {

    private PacketLogs() {
    }

    public static void logPacket(byte[] packet, String caption, Logger log) {
        log.warn(caption + (packet == null ? "null" : ByteUtils.toHex(packet)));
    }
}
