/*
 * Drives scanning in master mode and advertising in slave mode through a LollipopBleScanner, and
 * turns its callbacks into state changes on the shared BleStateMachine. Most transitions set
 * controller.bleState, then call updateState; if that throws, the state becomes
 * BleStateErrorGeneral and updateState is retried once, ignoring a second failure. A found device
 * that passes the open-server, not-already-connecting and signal checks stops the scan, marks the
 * machine connecting, is stored in the DeviceHolder and is handed to the GattSession to connect.
 * Disconnect releases the session lock whether or not it succeeds.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import com.telmerex.mobile.sdk.ble.BleLibConfig.LibMode;
import com.telmerex.mobile.sdk.ble.BleLibConfig.PowerLevel;
import com.telmerex.mobile.sdk.ble.BleStates.BleState;

import java.util.ArrayList;
import java.util.UUID;

/**
 * This class is final and not meant to be extended.
 */
public final class BleScanHandler implements ScanListener {

	public BleStateMachine controller;
	public final BleScanner transport;
	public DeviceHolder holder;
	public LibMode mode;
	public PowerLevel listener;
	public AdapterWrapper config;
	public int rssiThreshold;
	public GattSession gattSession;

	static {
		LibraryInit.init();
	}

	public BleScanHandler(BleStateMachine controller, DeviceHolder holder, AdapterWrapper config, GattSession gattSession, LibMode mode, PowerLevel listener) {
		this.config = config;
		// Devices weaker than -70 dBm are skipped in onDeviceFound; a reading of -75 restarts the
		// scan instead of connecting.
		this.rssiThreshold = -70;
		this.gattSession = gattSession;
		this.controller = controller;
		this.holder = holder;
		this.mode = mode;
		this.listener = listener;
		this.transport = new LollipopBleScanner(config, this);
	}

	/**
	 * implements interface {@link ScanListener}
	 * @param scanState             Scan state
	 */
	@Override
	public void onScanStateChanged(final int scanState) {
		switch (scanState) {
		// 1 means the scan is running
		case 1:
			try {
				controller.bleState = BleState.BleStateScanning;
				controller.updateState();
			} catch (final BleLibException e) {
				controller.bleState = BleState.BleStateErrorGeneral;
				try {
					controller.updateState();
				} catch (final BleLibException ignored) {
				}
			}

			break;
		// Any other scan state counts as an error, with no retry if updateState fails.
		default:
			try {
				controller.bleState = BleState.BleStateErrorGeneral;
				controller.updateState();
			} catch (final BleLibException ignored) {
			}
		}
	}

	@Override
	public void onDeviceFound(final BluetoothDevice device, final int signalStrength, byte[] scanRecord) {
		// Discoveries are dropped until the GATT server is open and while a connection attempt is
		// under way, so only one device is connected at a time.
		if (!gattSession.isServerOpen()) {
			return;
		}

		if (controller.bleState == BleState.BleStateConnecting) {
			return;
		}

		if (signalStrength < rssiThreshold) {
			transport.restartScan();
			return;
		}

		transport.stopScan();

		try {
			controller.bleState = BleStates.BleState.BleStateConnecting;
			controller.updateState();
		} catch (final BleLibException e) {
			controller.bleState = BleState.BleStateErrorGeneral;
			try {
				controller.updateState();
			} catch (final BleLibException ignored) {
			}
			return;
		}

		// The holder's previous device is replaced and its uuid cleared before the connect
		// attempt.
		holder.device = new BleDeviceId(device);
		holder.uuid = null;
		final BleDeviceId h = holder.getDevice();

		if (h.hasDevice() && gattSession.isServerOpen()) {
			try {
				gattSession.connect(h);
			} catch (final BleConnectException e) {
				try {
					// A failed connect reports Disconnected; if even that report fails,
					// ErrorGeneral is tried.
					controller.bleState = BleStates.BleState.BleStateDisconnected;
					controller.updateState();
				} catch (final BleLibException ignored) {
					try {
						controller.bleState = BleStates.BleState.BleStateErrorGeneral;
						controller.updateState();
					} catch (final BleLibException ignored2) {
					}
				}
			}
		}
	}

	@Override
	public void onAdvertiseStarted(final AdvertiseSettings settingsInEffect) {
		try {
			controller.bleState = BleState.BleStateAdvertising;
			controller.updateState();
		} catch (final BleLibException e) {
			controller.bleState = BleState.BleStateErrorGeneral;
			try {
				controller.updateState();
			} catch (final BleLibException ignored) {
			}
		}
	}

	@Override
	public void handleStatus(final int errorCode) {
		// "already started" and codes above the known range keep the advertising state
		if (errorCode != AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED
				&& errorCode <= AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
			try {
				controller.bleState = BleState.BleStateErrorGeneral;
				controller.updateState();
			} catch (final BleLibException ignored) {
			}
		} else {
			try {
				controller.bleState = BleState.BleStateAdvertising;
				controller.updateState();
			} catch (final BleLibException e) {
				controller.bleState = BleState.BleStateErrorGeneral;
				try {
					controller.updateState();
				} catch (final BleLibException ignored) {
				}
			}
		}
	}

	public boolean startScan(final ArrayList<UUID> filter) throws BleLibException {
		boolean scanStarted = false;

		switch (mode) {
		case BleLibModeSlave:
			try {
				// In slave mode the filter goes to advertising and its result is returned
				// directly; the state moves to Advertising later via onAdvertiseStarted or
				// handleStatus.
				return transport.startAdvertising(filter, listener);
			} catch (UnsupportedOperationException e) {
				throw new BleLibException(e);
			}
		case BleLibModeMaster:
			// Any running scan is stopped first so the new scan starts fresh with the given
			// filter.
			transport.stopScan();
			scanStarted = transport.startScan(filter);

			if (scanStarted) {
				controller.bleState = BleState.BleStateScanning;
				controller.updateState();
			} else {
				controller.bleState = BleState.BleStateErrorGeneral;
				controller.updateState();
			}
		default:
		}
		// For a mode other than slave or master this stays false.
		return scanStarted;
	}

	public void stop() {
		switch (mode) {
		case BleLibModeSlave:
			transport.stopAdvertising();
			break;
		case BleLibModeMaster:
			transport.stopScan();
			break;
		default:
		}
	}

	public void stopIfMaster() {
		if (mode == LibMode.BleLibModeMaster) {
			transport.stopScan();
		}
	}

	public void disconnect() throws BleConnectException {
		try {
			final BleDeviceId device = holder.getDevice();

			if (device != null && device.hasDevice()) {
				gattSession.disconnect();
			}
		} catch (Exception e) {
			throw new BleConnectException(e);
		} finally {
			// Released in finally so the lock is freed even when disconnect throws or no device is
			// held.
			gattSession.releaseLock();
		}
	}
}
