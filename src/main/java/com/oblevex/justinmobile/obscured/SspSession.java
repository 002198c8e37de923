/*
 * Holds the per-connection state of the secure layer: a three-state machine, the two handshake
 * randoms, the current AES key and the CBC IV, plus helpers that encrypt, checksum and pad frames.
 * SspLayer reads and rewrites these public fields directly, so the key must be set before encrypt
 * is called.
 */
package com.oblevex.justinmobile.obscured;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Class with the basic processing of the SSP Layer
 */
public class SspSession {

	public SecureRandom random;
	public StateMachine<StateHolder> stateMachine;
	public StateHolder state;

	public byte[] randomA;
	public byte[] randomB;

	public byte[] key;
	public byte[] iv;

	public MobileProtocolLayer keyStore;

	public Logger log = LoggerFactory.getLogger(SspSession.class);

	public enum SessionState implements StackState { READY, AUTH_STEP_1, IN_SESSION }
	public enum SessionEvent implements StackEvent { openSessStep1, openSessCompleted, openSessError }

	public class StateHolder extends StateMachineContext { }

	public SspSession(final MobileProtocolLayer keyStore) {
		final SessionState ready = SessionState.READY;
		final StateMachineBuilder builder = new StateMachineBuilder<>(ready);
		// openSessStep1 targets AUTH_STEP_1. The completion and error transitions chained from it
		// target IN_SESSION and READY respectively.
		final Transition step1 = StateMachineBuilder.onEvent(SessionEvent.openSessStep1).to(SessionState.AUTH_STEP_1);
		final Transition error = StateMachineBuilder.onEvent(SessionEvent.openSessError).to(ready);
		error.internal = true;
		final StateMachineBuilder.TransitionBuilder onCompleted = StateMachineBuilder.onEvent(SessionEvent.openSessCompleted);
		step1.from(new Transition[] {error, new Transition(onCompleted.event, SessionState.IN_SESSION, true)});
		final StateMachine machine = builder.addTransitions(new Transition[] {step1});
		machine.handler = new StateMachineHandler();
		this.stateMachine = machine;

		this.state = new StateHolder();
		// The machine starts in READY, the state SspLayer requires for handshake step 1.
		this.stateMachine.start(false, state);

        this.keyStore = keyStore;

        // The IV starts at zero and is then replaced by the last ciphertext block of each
        // encrypted packet.
        iv = new byte[16];
        Arrays.fill(iv, (byte) 0);
        this.random = new SecureRandom();
		log.warn("Salto Security Protocol layer initialized");
	}

	/**
	 * Encrypt according the SSP specifications
	 */
	public final byte[] encrypt(final byte[] rawData) {
		byte[] result = null;

		try {
			result = CryptoOps.encrypt(rawData, key, iv, CryptoOps.BlockMode.CBC, CryptoOps.Padding.NoPadding);

		} catch (final Exception e) {
			throw new SspException("SSP Error - encrypt error");
		}

		return result;
	}

	/**
	 * Calculate the CRC using the implementation defined algorithm
	 */
	public final byte[] crc16(final byte[] data) {
		// Works one nibble at a time, low then high, so no lookup table is needed. Since i is at
		// most 15 and 15 × 0x1081 = 0xF78F, crc stays within 16 bits. Empty input returns 0x63
		// 0x63.
		int crc=0x6363;

		for (final byte datum : data) {
            int i = (crc ^ datum) & 0x0f;
			crc = (crc >> 4) ^ (i * 0x1081);
			i = ((crc ^ (datum >> 4)) & 0x0f);
			crc = (crc >> 4) ^ (i *0x1081);
		}

		final byte[] checkSum = new byte[2];
		// The low byte comes first, and SspLayer compares received CRCs in this same order.
		checkSum[0] = (byte) (crc & 0xff);
		checkSum[1] = (byte) ((crc >> 8) & 0xff);

		return checkSum;
	}

	/**
	 * Pad for the AES encryption: appends 0x80 followed by zeros up to the block size,
	 * adding a full block when the data is already aligned.
	 */
	public final byte[] pad(final byte[] plainText) {
		int blockSize = 16;
		// Example: 19 bytes gives 13, so the result is 32 bytes with 0x80 at index 19. For 16
		// bytes, or for empty input, a full block starting with 0x80 is appended.
		int paddingCount = blockSize - (plainText.length % blockSize);
		if(paddingCount == blockSize) {
			final byte[] paddedData = new byte[blockSize];
			Arrays.fill(paddedData, (byte)0);
			paddedData[0] = (byte)0x80; //must be using a full block

			return ByteUtils.concat(plainText, paddedData);
		}
		paddingCount = 0;
		final byte[] paddedData = new byte[plainText.length + blockSize - (plainText.length % blockSize)];
		Arrays.fill(paddedData, (byte)0);
		System.arraycopy(plainText, 0, paddedData, 0, plainText.length);
		paddedData[plainText.length+paddingCount] = (byte)0x80;

		return paddedData;
	}

}
