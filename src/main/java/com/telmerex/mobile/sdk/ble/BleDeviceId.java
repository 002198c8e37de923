/*
 * Identifies a Bluetooth device by a name-based UUID built from its address, so the same address
 * gives the same UUID; with no device, a random UUID is used.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * This class is final and not meant to be extended.
 */
public final class BleDeviceId {
	public BluetoothDevice device = null;
	public UUID uuid;

	static {
		LibraryInit.init();
	}

	public BleDeviceId() {
		this(null);
	}

	public boolean hasDevice() {
		return device != null;
	}

	@Override
	public String toString() {
		return "Bluetooth Device with UUID " + uuid;
	}

	public BleDeviceId(final BluetoothDevice device) {
		this.device = device;

		if (device != null) {
			try {
				uuid = UUID.nameUUIDFromBytes(device.getAddress().getBytes(Charset.defaultCharset()));
			} catch (Exception e) {
				// If reading or hashing the address throws, the identity falls back to a random
				// UUID.
				uuid = UUID.randomUUID();
			}
		} else {
			uuid = UUID.randomUUID();
		}
	}
}
