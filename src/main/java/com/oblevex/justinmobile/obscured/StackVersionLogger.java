/*
 * Logs an unknown version's hex bytes as a warning after the given prefix.
 */
package com.oblevex.justinmobile.obscured;

public final class StackVersionLogger {
    public static void logUnknown(byte[] sw, StringBuilder msg, Logger log) {
        msg.append(ByteUtils.toHex(sw));
        log.warn(msg.toString());
    }
}
