package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.ble.BleLibConfig.LibMode;
import com.telmerex.mobile.sdk.ble.BleStates.BleState;

import java.util.UUID;

/**
 * Callback allows user to react on specific events occurring during
 * BLE communication.
 */
public interface BleCallback {

	/**
	 * Callback allows user to react on connectivity state changes.
	 *
	 * @param newState the {@link BleState} of the interface
	 */
	void onStateChanged(final BleState newState);

	/**
	 * Callback allows user to react on packet sent confirmation.
	 *
	 * @param what the {@link BleService} context
	 */
	void onPacketSent(final BleService what);

	/**
	 * Callback allows user to react on packet acknowledgement.
	 *
	 * @param what the {@link BleService} context
	 */
	void onPacketAcked(final BleService what);

	/**
	 * Callback allows user to react on packet received.
	 *
	 * @param what the {@link BleService} context
	 * @param to the {@link BleChar}
	 * @param forUuid the uuid
	 * @param byteCount the byte count
	 */
	boolean onPacketReceived(
			final BleService what,
			final GattCharacteristicWrapper to,
			final UUID forUuid,
			final int byteCount
	);

	/**
	 * Callback allows user to react on packet matching assigned filter.
	 *
	 * @param what the {@link BleService} context
	 * @param to the {@link BleChar}
	 * @param forUuid the uuid
	 * @param byteCount the byte count
	 */
	void onFilterMatched(
			final BleService what,
			final GattCharacteristicWrapper to,
			final UUID forUuid,
			final int byteCount
	);

	/**
	 * Callback allows user to react on packet rejected from assigned filter.
	 *
	 * @param what the {@link BleService} context
	 * @param to the {@link BleChar}
	 * @param forUuid the uuid
	 * @param byteCount the byte count
	 */
	void onFilterRejected(
			final BleService what,
			final GattCharacteristicWrapper to,
			final UUID forUuid,
			final int byteCount
	);

	/**
	 * Callback allows user to react on library mode change.
	 *
	 * @param newMode the new {@link LibMode}
	 */
	void onModeChanged(LibMode newMode);
}
