/*
 * Holds the currently selected device, written by the scan handler on discovery, plus a separate
 * UUID field.
 */
package com.telmerex.mobile.sdk.ble;

import java.util.UUID;

public class DeviceHolder {
	public BleDeviceId device;
	public UUID uuid;

	static {
		LibraryInit.init();
	}

	public DeviceHolder(){

	}

	public BleDeviceId getDevice() {
		final BleDeviceId currentDevice = device;
		return (currentDevice == null) ?
				null : currentDevice;
	}
}
