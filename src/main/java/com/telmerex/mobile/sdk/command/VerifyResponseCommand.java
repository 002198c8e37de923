/*
 * Completes the handshake started by KeyAuthCommand, and only in the challenged state. It passes
 * the 32 bytes after the two leading command bytes to the secure session's authenticate and
 * returns the result with response code 0xF1. The session then moves to the read-only, read/write
 * or write-only authenticated state, according to the key type recorded when the challenge was
 * issued.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.lcservice.ChannelState;

import java.io.ByteArrayOutputStream;

public class VerifyResponseCommand extends ResponseValidator
{
    public static byte[] process(ChannelState channel_state, byte[] apdu_data)
	throws ApduException
    {
        final int cmdFirstByte = apdu_data[0] & (byte) 0xFF;
        byte statusCode = 1;

        ByteArrayOutputStream os = new ByteArrayOutputStream(16);

        try
        {
            // First check command length
            checkSequence(33, cmdFirstByte, apdu_data.length);
        	
            if (channel_state.state != SessionState.eLC_State_challenged)
            {
                throw new ApduException((byte) 4);
            }

            byte[] mac = new byte[32];

            System.arraycopy(apdu_data, 2, mac, 0, 32);
            
            SecureSession key_se03 = channel_state.reader;
            
						if (key_se03 != null) {
							byte[] authenticate = key_se03.authenticate(mac);

							os.write(authenticate.length + 2);
							os.write(-15);
							os.write(0); // Success
							os.write(authenticate);

							// Success bytes are already written when this switch runs. An unknown
							// or null key type still fails with status 1 and leaves the session
							// challenged.
							switch (channel_state.stateMachine) {
							case eLC_KeyType_RO:
								channel_state.state = SessionState.eLC_State_file_ro_authenticated;
								break;
							case eLC_KeyType_RW:
								channel_state.state = SessionState.eLC_State_file_rw_authenticated;
								break;
							case eLC_KeyType_WO:
								channel_state.state = SessionState.eLC_State_file_wo_authenticated;
								break;
							case eLC_KeyType_Unknown:
								throw new ApduException((byte) 1);
							}
						}
						else {
							throw new ApduException((byte) 1);
						}
        } catch (final Exception e) {
            if(e instanceof ApduException)
            {
                statusCode = ((ApduException)e).getStatus();
            }

            // Error response length and status
            os.reset();
            os.write(2);
            os.write(-15);
            os.write(statusCode);

            throw new ApduException((byte) -15, statusCode, os.toByteArray());
        }

        return os.toByteArray();
    }
}
