package com.oblevex.justinmobile.obscured;

import java.util.Arrays;

/**
 * Determines the stack version announced in the last two bytes of a SELECT AID command.
 */
public class StackVersionDetector {
    public Logger log = LoggerFactory.forClass(StackVersionDetector.class);

    /**
     * Known stack versions with their hex codes.
     */
    public enum StackVersion {
        STACK_UNKNOWN("FFFF"),
        STACK_0100("0100");

        public static String getHexCode(StackVersion version) {
            return version.hexCode;
        }

        private final String hexCode;

        StackVersion(String hexCode) {
            this.hexCode = hexCode;
        }

        /**
         * Get appropriate SELECT AID response for current version.
         *
         * @return response status word
         */
        public byte[] getStatusWord() {
            if (StackVersion.STACK_0100 == this)
                return /* 0x9000 */ new byte[] {(byte) 0x90, (byte) 0x00};
            return /* 0x6f00 */ new byte[] {(byte) 0x6f, (byte) 0x00}; // any unknowns will fall here
        }
    }

    /**
     * Detects stack version.
     *
     * @param select the SELECT AID command
     * @return STACK_0100 if announced, STACK_UNKNOWN otherwise or if the command is invalid
     */
    public StackVersion detectVersion(byte[] select) {
        try {
            return parseSelectCommand(select);
        }
        catch (Exception ex) {
            log.error("Error determining stack version: " + ex.getLocalizedMessage());
            return StackVersion.STACK_UNKNOWN;
        }
    }

    /**
     * Parses a SELECT AID command and reads the stack version from its last two bytes.
     */
    public final StackVersion parseSelectCommand(byte[] select) {
        // 4-byte header plus Lc
        if (select.length < 5) {
            throw new RuntimeException("Invalid ISO-7816-4 packet length");
        }

        // Class byte: ISO 7816-4
        byte CLA = select[0];
        if (CLA != (byte) 0x00) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet");
        }

        // Instruction type: select file
        byte INS = select[1];
        if (INS != (byte) 0xa4) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet");
        }

        // Parameter 1 type: select by name
        byte P1 = select[2];
        if (P1 != (byte) 0x04) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P1 byte");
        }

        // Parameter 2 type: select as if first occurrence
        byte P2 = select[3];
        if (P2 != (byte) 0x00) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID P2 byte");
        }

        // Lc: length of the AID
        byte LC = select[4];
        int Lc = LC & 0xff;
        if (Lc < 1) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID Lc byte");
        }
        if (select.length != /* 4 byte header + Lc byte + */ 5 + Lc) {
            throw new RuntimeException("Invalid ISO-7816-4 SELECT_AID packet length");
        }

        // Last two bytes of the AID carry the stack version
        byte[] sw = new byte[2];
        int swIndex = select.length - 2;
        System.arraycopy(select, swIndex, sw, 0, 2);
        if (Arrays.equals(sw, HexUtils.hexToBytes(StackVersion.getHexCode(StackVersion.STACK_0100))))
            log.warn("Select stack version is 0100");
        else {
            StackVersionLogger.logUnknown(sw, new StringBuilder("Unknown stack version announced: "), log);
            return StackVersion.STACK_UNKNOWN;
        }
        return StackVersion.STACK_0100;
    }
}
