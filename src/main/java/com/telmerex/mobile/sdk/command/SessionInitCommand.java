/*
 * Handles session initialisation. It resets the channel's secure session to the ready state, reads
 * a 4-byte settings value from TLV tag 0 of the command body, and stores the retry count from its
 * high nibble. It reports the session parameters to the listener and replies with the session
 * manager's payload in TLV tag 0 and the key ID in TLV tag 1. Replies start with a length byte
 * counting the bytes after it, response code 1 and a status.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.dispatch.Tlv;
import com.telmerex.mobile.sdk.dispatch.TlvStream;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.lcservice.SessionManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SessionInitCommand extends ResponseValidator {
    public static byte[] process(ChannelState channel_state, SessionManager session_manager,
            ApduListener listener, byte[] apdu_data) throws ApduException {
        TlvStream tlv_stream = new TlvStream();
        final int instruction_sequence_id = apdu_data[0] & (byte) 0xFF;
        byte statusCode = 1;
        ByteArrayOutputStream os = new ByteArrayOutputStream(16);

        try {
            checkRangeSequence(7, 7, instruction_sequence_id, apdu_data.length);
            
            // reset session state to ready
            SessionState state = SessionState.eLC_State_ready;
    		// The reset runs before the body is parsed, so even a malformed init drops earlier
    		// authentication and leaves the session ready.
    		channel_state.reader.reset();
            channel_state.state = state;

            // The TLV body starts after the two leading command bytes. readTlv walks triples until
            // it finds tag 0 and throws on a missing tag or truncated data.
            byte[] v = new byte[apdu_data.length - 2];
            System.arraycopy(apdu_data, 2, v, 0, apdu_data.length - 2);

            tlv_stream.buffer = ByteBuffer.allocateDirect(v.length);
            tlv_stream.buffer.order(ByteOrder.BIG_ENDIAN);
            tlv_stream.buffer.put(v);

            Tlv settings = tlv_stream.readTlv(0);

            if (settings.getValue().length != 4) {
                throw new ApduException((byte) 3);
            }
            byte first = settings.getValue()[0];
            byte second = settings.getValue()[1];
            byte third = settings.getValue()[2];
            byte fourth = settings.getValue()[3];

            // For example, a first byte of 0x5A gives a retry count of 5.
            int retry_count = (first & 0xf0) >> 4;
            channel_state.retryCount = retry_count;
            if (listener != null)
            {
                listener.onSessionParameters(channel_state.lastActivity,
                		channel_state.mode,
                        retry_count,
                        channel_state.transport);
            }

            // Send Session parameters to client
            byte[] payload = session_manager.getPayload();
            // Keeps the low nibble of the first payload byte and sets the high nibble to 2, so
            // 0x3B becomes 0x2B. This writes into the array getPayload returned.
            payload[0] = (byte) ((byte) (payload[0] & 0x0F) | 0x20);

            byte[] payloadTlv = TlvStream.encodeTlv(0, payload);

            // Provide key ID to client
            byte[] keyID = session_manager.key;
            // With no key, an empty tag-1 TLV of two bytes is sent.
            if (keyID == null) {
                keyID = new byte[0];
            } else {
                keyID = keyID.clone();
            }
            byte[] keyIDTLV = TlvStream.encodeTlv(1, keyID);

            // The extra 2 covers the response code and status bytes.
            os.write((byte) (2 + payloadTlv.length + keyIDTLV.length));

            os.write(1);
            os.write(0); // Success
            os.write(payloadTlv);
            os.write(keyIDTLV);
        } catch (final Exception e) {
            if (e instanceof ApduException) {
                statusCode = ((ApduException) e).getStatus();
            }

            // Error response length and status
            os.write(2);
            os.write(1);
            os.write(statusCode);

            throw new ApduException((byte) 1, statusCode, os.toByteArray());
        }

        return os.toByteArray();
    }
}
