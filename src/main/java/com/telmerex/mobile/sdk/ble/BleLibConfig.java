/*
 * Defines the library's mode and advertising power enums, each mapping a fixed int to a readable
 * label through toString.
 */
package com.telmerex.mobile.sdk.ble;

public final class BleLibConfig {
    static public enum LibMode {
        BleLibModeSlave (0),
        BleLibModeMaster (1);

        private int value;
        private LibMode(int value) {
            this.value = value;
        }

        /**
         * Switches on the stored int rather than the constant, so the label follows the number
         * given in the constructor.
         */
        public String toString() {
            switch(value) {
                case 0:
                    return "BLE Lib Mode Slave";
                case 1:
                    return "BLE Lib Mode Master";
                default:
                    return "Unknown Ble Lib Mode";
            }
        }
    }

    /**
     * Declared from high to low, so value equals 3 minus ordinal; LollipopBleScanner passes
     * getValue to setTxPowerLevel, where 0 to 3 match AdvertiseSettings' ultra-low to high TX
     * power constants.
     */
    static public enum PowerLevel {
        BleLibPowerLevelHigh (3),
        BleLibPowerLevelMedium (2),
        BleLibPowerLevelLow (1),
        BleLibPowerLevelUltraLow (0);

        private int value;

        private PowerLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public String toString() {
            switch(value) {
                case 0:
                    return "BLE lib Power Level Ultra Low";
                case 1:
                    return "BLE lib Power Level Low";
                case 2:
                    return "BLE Lib Power Level Medium";
                case 3:
                    return "BLE Lib Power Level High";
                default:
                    return "Unknown Power Level";
            }
        }
    }
}
