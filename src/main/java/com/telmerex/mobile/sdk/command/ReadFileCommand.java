/*
 * Handles a read-file command that exchanges data both ways: incoming bytes go to the listener,
 * and one queued response for the channel's transport is returned. Before authentication both
 * directions are plain. In any authenticated state, incoming data must be zero-padded to 16-byte
 * blocks, encrypted and followed by an 8-byte MAC, and the reply is padded, encrypted and MACed
 * with the same secure session. Failures throw an ApduException carrying a short error reply.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.lcservice.ChannelState;

import java.io.ByteArrayOutputStream;
import java.util.Queue;

public class ReadFileCommand extends ResponseValidator {
    /**
     * Processes a read file APDU command.
     * 
     * @param channel_state
     *            current state information for this channel
     * @param l
     *            response listener
     * @param apdu_data
     *            apdu stream
     * @return newly allocated response buffer
     * @throws ApduException
     *             thrown if invalid input is provided or command execution has failed...
     */
    public static byte[] process(ChannelState channel_state, ApduListener l, byte[] apdu_data)
            throws ApduException
    {
        final int instruction_sequence_id = apdu_data[0] & 0xFF;
        byte statusCode = 1;
        ByteArrayOutputStream os = new ByteArrayOutputStream(219);
        
        try
        {
            int length_length_required = 0;
            int length_length_optional = 0;
            CommandType command_type = CommandType.PLAIN;

            // Only the three authenticated states select the encrypted, MACed format. Every other
            // state, including challenged, uses plain framing with smaller length bounds.
            SessionState state = channel_state.state;
            if (state != SessionState.eLC_State_file_rw_authenticated
                    && state != SessionState.eLC_State_file_ro_authenticated
                    && state != SessionState.eLC_State_file_wo_authenticated)
            {
                /* Not authenticated - plain communication */
                command_type = CommandType.PLAIN;
                length_length_required = 2;
                length_length_optional = 202;
            }
            else
            {
                length_length_required = 10;
                command_type = CommandType.ENCRYPTED_MACED_FILE_KEYS;
                length_length_optional = 218;
            }

            // Even plain reads need a secure session, so a channel without one fails with status 1
            // before the length is checked.
            if (channel_state.reader == null)
            {
                throw new ApduException((byte) 1);
            }
            
            checkRangeSequence(length_length_required, length_length_optional, instruction_sequence_id, apdu_data.length);
            // Byte 2 holds the clear data length, capped at 200; a larger value gives status 3.
            int data_length = (apdu_data[2] & 0xFF);

            if (data_length > 200) {
                throw new ApduException((byte) 3);
            }

            byte[] clear_data = new byte[data_length];
	    
            switch (command_type)
            {
	        case PLAIN:
                    checkEquals(data_length, apdu_data.length - 3);
                    
                    System.arraycopy(apdu_data, 3, clear_data, 0, data_length);
                    break;

	        case ENCRYPTED_MACED_FILE_KEYS:
                {
                    // Minus three header bytes minus 8 mac bytes
                    int data_length_encrypted = apdu_data.length - 3 - 8;
                    // Rounds up to a whole 16-byte block. A length of 20 gives 20 % 16 = 4, so 16
                    // - 4 + 20 = 32, and the command must then be 3 + 32 + 8 = 43 bytes. A
                    // multiple of 16, including 0, stays as is.
                    int blocksize = (data_length % 16) > 0 ? (16 - (data_length % 16)) + data_length : data_length;
                    checkEquals(blocksize, data_length_encrypted);

                    byte[] copyToDec = new byte[data_length_encrypted];

                    int startIndex = 3;

                    System.arraycopy(apdu_data, startIndex, copyToDec, 0, data_length_encrypted);

                    if (data_length_encrypted != 0) {
                        byte[] decrypted = channel_state.reader.decrypt(copyToDec);
                        // Only the first data_length decrypted bytes are kept, which drops the
                        // padding.
                        System.arraycopy(decrypted, 0, clear_data, 0, data_length);
                    }

                    // The MAC is checked after decryption; a mismatch fails with status 0x80
                    // before the listener is notified.
                    if (!ResponseValidator.verifyMac(channel_state.reader, apdu_data)) {
                        throw new ApduException((byte) -128);
                    }
                } break;
            }

            if (data_length > 0)
            {
                if (l != null)
                {
                    l.onDataReceived(clear_data, command_type, channel_state.transport, channel_state.sessionId);
                }
            }
            else if (l != null)
            {
                l.onNoDataReceived(command_type, channel_state.transport, channel_state.sessionId);
            }

            // Each command takes at most one queued response; with an empty queue an empty reply
            // is sent.
            Queue<byte[]> buff = channel_state.selectQueue(channel_state.transport, command_type);

            byte[] clear_value = buff.isEmpty() ? new byte[0] : buff.remove();
            short data_length_blen = (short) clear_value.length;

            byte[] p_enc_rsp_data = clear_value;

            switch (command_type)
            {
                case PLAIN:
                {
                } break;

                case ENCRYPTED_MACED_FILE_KEYS:
                {
                    // pad to the 16 byte block size before encryption
                    ByteArrayOutputStream tmp_stream = new ByteArrayOutputStream(data_length_blen);

                    tmp_stream.write(p_enc_rsp_data);

                    // For example, a 20-byte response gets 12 zero bytes to reach 32 before
                    // encryption. An empty response stays empty and is not encrypted.
                    if (data_length_blen % 16 != 0) {
                        int new_blocksize = 16 - (data_length_blen % 16) + data_length_blen;
                        for (int i = 0; i < new_blocksize - data_length_blen; i++) {
                            tmp_stream.write(0);
                        }
                    }

                    if( tmp_stream.size() > 0 )
                    {
                        p_enc_rsp_data = channel_state.reader.encrypt(tmp_stream.toByteArray());
                    }
                } break;
            }

	        /* Figure out the length of the packet (for TL,V) */
            if (command_type == CommandType.ENCRYPTED_MACED_FILE_KEYS) {
                // The length byte counts the response code, the status and the data-length byte
                // plus the payload, and the 8 MAC bytes when encrypted.
                os.write(p_enc_rsp_data.length + 3 + 8);
            } else {
                os.write(p_enc_rsp_data.length + 3);
            }

            // Response code 5, then status 0 and the unpadded data length, which lets the receiver
            // strip the padding after decryption.
            os.write(5);
            os.write(0); // Success
            // Add data length
            os.write(data_length_blen);
            
            // Add payload
            os.write(p_enc_rsp_data);

            if (command_type == CommandType.ENCRYPTED_MACED_FILE_KEYS) {
                // computeMac is given the stream holding everything written so far, and its result
                // is appended as the trailing MAC.
                os.write(ResponseValidator.computeMac(channel_state.reader, os));
            }
        } catch (final Exception e) {
            // Any other exception keeps status 1. The error reply is length 3, response code 5,
            // the status and a zero data length.
            if (e instanceof ApduException) {
                statusCode = ((ApduException) e).getStatus();
            }

            // Error response length and status
            os.write(3);
            os.write(5);
            os.write(statusCode);
            os.write(0); // Data length - no data from the file is sent

            throw new ApduException((byte) 5, statusCode, os.toByteArray());
        }

        return os.toByteArray();
    }
}
