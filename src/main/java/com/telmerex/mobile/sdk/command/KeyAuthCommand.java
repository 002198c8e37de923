/*
 * Starts the key-authentication handshake. It requires a selected or already authenticated file
 * and picks the read-only, read/write or write-only key from the cached entry for the channel's
 * application key. It then asks the channel's secure session for a challenge built from that key.
 * It records the requested key type in stateMachine and moves the session to the challenged state,
 * which VerifyResponseCommand requires and reads back. Replies are a length byte counting the
 * bytes after it, response code 0xF0, a status and, on success, the challenge.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.dispatch.AccessController.KeyType;
import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ChannelState;

import java.io.ByteArrayOutputStream;

public class KeyAuthCommand extends ResponseValidator {

	public static byte[] process(ChannelState channel_state, FileObjectManager filemanager, byte[] apdu_data) throws ApduException
	{
		final int cmdFirstByte = apdu_data[0] & (byte) 0xFF;
		byte statusCode = 1;

		ByteArrayOutputStream os = new ByteArrayOutputStream(3);
		try {
			// First check command length
			checkSequence(2, cmdFirstByte, apdu_data.length);

			// check if the session state matches
			SessionState state = channel_state.state;
			if (state != SessionState.eLC_State_file_selected
					&& state != SessionState.eLC_State_file_rw_authenticated
					&& state != SessionState.eLC_State_file_wo_authenticated
					&& state != SessionState.eLC_State_file_ro_authenticated) {
				throw new ApduException((byte) 4);
			}

			// The byte is signed, so a value of 0x80 or more is negative. It passes this check and
			// is rejected by the switch default with the same status 3.
			byte key_type = (byte) (apdu_data[2] & (byte) 0xFF);
			if (key_type > 2) {
				throw new ApduException((byte) 3);
			}

			AppKey appKey = channel_state.key;
			if (appKey == null) {
				throw new ApduException((byte) 1);
			}

			AuthResult auth = filemanager.loadCached(appKey, false);
			KeyType request;
			byte[] key;
			switch (key_type) {
			case 0:
				request = KeyType.eLC_KeyType_RO;
				key = auth.roKey.clone();
				break;
			case 1:
				request = KeyType.eLC_KeyType_RW;
				key = auth.rwKey.clone();
				break;
			case 2:
				request = KeyType.eLC_KeyType_WO;
				key = auth.woKey.clone();
				break;
			default:
				throw new ApduException((byte) 3);
			}

			SecureSession target_key = channel_state.reader;
			if (target_key == null) {
				throw new ApduException((byte) 1);
			}

			// The key type is stored before the challenge is created; the verify step maps it to
			// the matching authenticated state.
			channel_state.stateMachine = request;
			byte[] seed = target_key.createChallenge(key);

			channel_state.state = SessionState.eLC_State_challenged;

			// For example, a 16-byte challenge gives 18: the response code, the status and the 16
			// challenge bytes.
			os.write(seed.length + 2);
			os.write(-16);
			os.write(0); // Success
			os.write(seed); // Challenge value

			return os.toByteArray();
		} catch (Exception e) {
			// Any other exception keeps the default status 1.
			if (e instanceof ApduException) {
				statusCode = ((ApduException) e).getStatus();
			}

			// Error response length and status
			os.write(2);
			os.write(-16);
			os.write(statusCode);

			throw new ApduException((byte) -16, statusCode, os.toByteArray());
		}
	}
}
