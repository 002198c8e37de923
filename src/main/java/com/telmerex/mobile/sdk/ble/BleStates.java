/*
 * Groups the package's state and error enums. Each pairs its constants with fixed ints, and every
 * enum except AttErrorCode turns that int back into a label in toString. The ints stay tied to the
 * numbers written beside each constant rather than to declaration order, which matters where they
 * match platform or protocol numbers. Every declared value has its own case in each switch, so the
 * default labels are reached by no constant.
 */
package com.telmerex.mobile.sdk.ble;

final class BleStates {
    /**
     * Read and write act as separate bits, so ReadWrite is 1 | 2 = 3; GattCharacteristicWrapper
     * rejects NotSet and maps the other three to characteristic properties and permissions.
     */
    static public enum AccessMode {

        BleAccessNotSet (0),
        BleAccessReadOnly (1),
        BleAccessWriteOnly (2),
        BleAccessReadWrite (3);

        /**
         * Set once in the constructor and read only by toString.
         */
        private int value;

        private AccessMode(int value) {
            this.value = value;
        }

        public String toString() {
            switch(value) {
                case 0:
                    return "BLE Access Not Set";
                case 1:
                    return "BLE Access Read Only";
                case 2:
                    return "BLE Access Write Only";
                case 3:
                    return "BLE Access Read/Write";
                default:
                    return "Unknown State";
            }
        }
    }

    /**
     * Three link states whose values 0 to 2 follow declaration order, so value equals ordinal
     * here.
     */
    static public enum ConnectionState {
        BleConnectionStateConnecting (0),
        BleConnectionStateConnected (1),
        BleConnectionStateDisconnected (2);

        private int value;

        private ConnectionState(int value) {
            this.value = value;
        }

        public String toString() {
            switch(value) {
                case 0:
                    return "BLE State connecting";
                case 1:
                    return "BLE State connected";
                case 2:
                    return "BLE State disconnected";
                default:
                    return "Unknown Status";
            }
        }
    }
    /**
     * Values run 0 for Init through 5 for Disabled in declaration order, so value equals ordinal;
     * value 4 is the only state whose label pairs an enabled service with BLE not being ready.
     */
    static public enum ServiceState {
        ServiceStateInit (0),
        ServiceStateAdded (1),
        ServiceStateEnabling (2),
        ServiceStateEnabled (3),
        ServiceStateEnabled_BLE_not_ready (4),
        ServiceStateDisabled (5);

        private int value;

        private ServiceState(int value) {
            this.value = value;
        }

        public String toString() {
            switch(value) {
                case 0:
                    return "BLE Service State Init";
                case 1:
                    return "BLE Service State Added";
                case 2:
                    return "BLE Service State Enabling";
                case 3:
                    return "BLE Service State Enabled";
                case 4:
                    return "BLE Service State Enabled, BLE not ready";
                case 5:
                    return "BLE Service State Disabled";
                default:
                    return "Unknown State";
            }
        }
    }

    /**
     * Nineteen states with values 0 to 18 in declaration order, so value equals ordinal. Values 14
     * to 17 carry the error labels. Value 18 has its own label, "Ble State Unknown", distinct from
     * the switch default "Unknown State".
     */
    static public enum BleState {
        BleStateReset (0),
        BleStateTurningOff (1),
        BleStateTurningOffForced (2),
        BleStateWaitForRadio (3),
        BleStateBleAdapterReady (4),
        BleStateInitDone (5),
        BleStateDisabled (6),
        BleStateIdle (7),
        BleStateAdvertising (8),
        BleStateScanning (9),
        BleStateConnecting (10),
        BleStateConnected (11),
        BleStateDisconnecting (12),
        BleStateDisconnected (13),
        BleStateErrorNotActivated (14),
        BleStateErrorNotSupported (15),
        BleStateErrorGattServerNotFound (16),
        BleStateErrorGeneral (17),
        BleStateUnknown (18);

        private int value;

        private BleState(int value) {
            this.value = value;
        }

        public String toString() {
            switch(value) {
                case 0:
                    return "Ble State Reset";
                case 1:
                    return "Ble State Turning off";
                case 2:
                    return "Ble State Turning off forced";
                case 3:
                    return "Ble State Wait For Radio";
                case 4:
                    return "Ble State Ble Adapter Ready";
                case 5:
                    return "Ble State Init Done";
                case 6:
                    return "Ble State Disabled";
                case 7:
                    return "Ble State Idle";
                case 8:
                    return "Ble State Advertising";
                case 9:
                    return "Ble State Scanning";
                case 10:
                    return "Ble State Connecting";
                case 11:
                    return "Ble State Connected";
                case 12:
                    return "Ble State Disconnecting";
                case 13:
                    return "Ble State Disconnected";
                case 14:
                    return "Ble State Error Not Activated";
                case 15:
                    return "Ble State Error Not Supported";
                case 16:
                    return "Ble State Error Gatt Server Not Found";
                case 17:
                    return "Ble State Error General";
                case 18:
                    return "Ble State Unknown";
                default:
                    return "Unknown State";
            }
        }
    }

    /**
     * Values follow the Bluetooth ATT error code numbering, from Invalid Handle at 0x01 to
     * Insufficient Resources at 0x11 (17), with 0 as success. There is no toString override, so
     * printing a constant gives its name.
     */
    static public enum AttErrorCode {
        AttErrorSuccess (0),
        AttErrorInvalidHandle (1),
        AttErrorReadNotPermitted (2),
        AttErrorWriteNotPermitted (3),
        AttErrorInvalidPdu (4),
        AttErrorInsufficientAuthentication (5),
        AttErrorRequestNotSupported (6),
        AttErrorInvalidOffset (7),
        AttErrorInsufficientAuthorization (8),
        AttErrorPrepareQueueFull (9),
        AttErrorAttributeNotFound (10),
        AttErrorAttributeNotLong (11),
        AttErrorInsufficientEncryptionKeySize (12),
        AttErrorInvalidAttributeValueLength (13),
        AttErrorUnlikelyError (14),
        AttErrorInsufficientEncryption (15),
        AttErrorUnsupportedGroupType (16),
        AttErrorInsufficientResources (17);

        private int value;

        private AttErrorCode(int value) {
            this.value = value;
        }

        /**
         * Returns the protocol number rather than the ordinal, for example 10 for
         * AttErrorAttributeNotFound.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Values 10 to 13 match BluetoothAdapter's STATE_OFF, STATE_TURNING_ON, STATE_ON and
     * STATE_TURNING_OFF, so a platform adapter state corresponds by number. Value 0 stands outside
     * that range for a state not yet known.
     */
    static public enum AdapterState {
        BleAdapterStateUnknown (0),
        BleAdapterStateOff (10),
        BleAdapterStateTurningOn (11),
        BleAdapterStateOn (12),
        BleAdapterStateTurningOff (13);

        private int value;

        private AdapterState(int value) {
            this.value = value;
        }

        /**
         * The cases jump from 0 to 10 because the values are not consecutive, so the switch cannot
         * rely on ordinal.
         */
        public String toString() {
            switch(value) {
                case 0:
                    return "BLE Adapter State Unknown";
                case 10:
                    return "BLE Adapter State Off";
                case 11:
                    return "BLE Adapter Turning On";
                case 12:
                    return "BLE Adapter State On";
                case 13:
                    return "BLE Adapter Turning Off";
                default:
                    return "Unknown Ble Adapter State";
            }
        }
    }
}
