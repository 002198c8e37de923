/* Stand-in for the ASSA ABLOY Mobile Keys SDK's GattErrors (not served): names Android's Bluetooth
 * connection states and GATT status codes. */
package com.assaabloy.mobilekeys.api.ble.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

public final class GattErrors {

    private GattErrors() {
    }

    public static String connectionStateToString(int state) {
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED: return "DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING: return "CONNECTING";
            case BluetoothProfile.STATE_CONNECTED: return "CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING: return "DISCONNECTING";
            default: return "UNKNOWN_STATE(" + state + ")";
        }
    }

    /** The status of a connection state change: why a link was set up or dropped. */
    public static String gattConnectionStatusToMessage(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS: return "Success";
            case 0x08: return "Connection timed out";
            case 0x13: return "Remote device terminated the connection";
            case 0x16: return "Local host terminated the connection";
            case 0x3E: return "Connection failed to be established";
            case 0x85: return "GATT error";
            default: return gattStatusToMessage(status);
        }
    }

    public static String gattStatusToMessage(int status) {
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS: return "Success";
            case BluetoothGatt.GATT_READ_NOT_PERMITTED: return "Read not permitted";
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED: return "Write not permitted";
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION: return "Insufficient authentication";
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED: return "Request not supported";
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION: return "Insufficient encryption";
            case BluetoothGatt.GATT_INVALID_OFFSET: return "Invalid offset";
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH: return "Invalid attribute length";
            case BluetoothGatt.GATT_CONNECTION_CONGESTED: return "Connection congested";
            case BluetoothGatt.GATT_FAILURE: return "Failure";
            default: return "Unknown GATT status " + status;
        }
    }
}
