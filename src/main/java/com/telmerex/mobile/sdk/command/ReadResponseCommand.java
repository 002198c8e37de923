/*
 * Handles one incoming secured frame from a reader on an authenticated channel and builds the
 * encrypted reply. The frame body goes through the channel reader's encrypt call and its MAC is
 * checked. The first plain byte then picks the path. Tag 0 is a single message: it goes to the
 * listener and is answered with the next queued outbound payload for the channel's transport. Tags
 * 1 to 3 are chunks of a chained message, collected in the channel's tag1Buffer and handed to the
 * listener once complete. The reply echoes the tag, is padded, passed through the reader's decrypt
 * call and MAC'd; any failure becomes an error frame thrown inside an ApduException.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.dispatch.AccessController;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.InterfaceType;

import java.io.ByteArrayOutputStream;
import java.util.Queue;

public class ReadResponseCommand extends ResponseValidator {
   /**
    * Reply layout is [length, 9, status, block, MAC], and the length byte counts every byte after
    * itself, so a 32-byte block gives 32 + 2 + 8 = 42.
    */
   public static byte[] getResponseChunk(ChannelState channel, ApduListener listener, byte[] apdu) throws ApduException {
      ByteArrayOutputStream response = new ByteArrayOutputStream(219);
      int length = apdu[0] & 255;
      byte status = 1;

      try {
         // Any of the three authenticated file states (read-write, read-only, write-only) may read
         // responses; other states fail with status 1.
         if(channel.state != AccessController.SessionState.eLC_State_file_rw_authenticated
               && channel.state != AccessController.SessionState.eLC_State_file_ro_authenticated
               && channel.state != AccessController.SessionState.eLC_State_file_wo_authenticated) {
            throw new ApduException((byte)1);
         }

         if(channel.reader == null) {
            throw new ApduException((byte)1);
         }

         checkRangeSequence(25, 233, length, apdu.length);
         // The two leading bytes and the eight trailing bytes are excluded, so a 42-byte frame
         // gives a 32-byte ciphertext.
         int dataLength = apdu.length - 10;
         byte[] encrypted = new byte[dataLength];
         System.arraycopy(apdu, 2, encrypted, 0, dataLength);
         if(dataLength < 16) {
            throw new ApduException((byte)1);
         }

         byte[] plain = channel.reader.encrypt(encrypted);
         if(!verifyMac(channel.reader, apdu)) {
            throw new ApduException((byte)1);
         }

         byte tag = plain[0];
         byte[] payload;
         short payloadLength;
         int responseStatus;
         // Tags 1, 2 and 3 only feed the chained buffer and are answered with an empty payload and
         // status 0; any other nonzero tag fails with status 3.
         if(tag != 0) {
            if(tag != 1) {
               if(tag != 2) {
                  if(tag != 3) {
                     throw new ApduException((byte)3);
                  }

                  // last chunk of a chained message
                  if(!channel.closed) {
                     throw new ApduException((byte)1);
                  }

                  // The chunk length is capped at 210; if the plain data is shorter than 2 plus
                  // this length, arraycopy throws and the reply carries status 1.
                  int chunkLength = plain[1] & 255;
                  if(chunkLength > 210) {
                     throw new ApduException((byte)3);
                  }

                  byte[] chunk = new byte[chunkLength];
                  System.arraycopy(plain, 2, chunk, 0, chunkLength);
                  channel.writeTag1(chunk);
                  byte[] message = channel.tag1Buffer.toByteArray();
                  if(listener == null) {
                     throw new ApduException((byte)1);
                  }

                  // The flag is cleared and the buffer emptied only after the listener accepts the
                  // whole message; on rejection both stay as they are.
                  if(!listener.onReaderData(message, channel.transport, channel.key, channel.sessionId)) {
                     throw new ApduException((byte)1);
                  }

                  channel.closed = false;
                  channel.tag1Buffer.reset();
                  payload = new byte[0];
               } else {
                  // following chunk of a chained message
                  if(!channel.closed) {
                     throw new ApduException((byte)1);
                  }

                  int chunkLength = plain[1] & 255;
                  if(chunkLength > 210) {
                     throw new ApduException((byte)3);
                  }

                  byte[] chunk = new byte[chunkLength];
                  System.arraycopy(plain, 2, chunk, 0, chunkLength);
                  channel.writeTag1(chunk);
                  payload = new byte[0];
               }
            } else {
               // first chunk of a chained message
               channel.closed = true;
               int chunkLength = plain[1] & 255;
               if(chunkLength > 210) {
                  throw new ApduException((byte)3);
               }

               byte[] chunk = new byte[chunkLength];
               System.arraycopy(plain, 2, chunk, 0, chunkLength);
               // Resetting before the write drops any partial message left from an unfinished
               // chain, so a new tag 1 always starts over.
               channel.tag1Buffer.reset();
               channel.writeTag1(chunk);
               payload = new byte[0];
            }

            payloadLength = 0;
            responseStatus = 0;
         } else {
            int messageLength = plain[1] & 255;
            if(messageLength > 0) {
               if(messageLength > 200) {
                  throw new ApduException((byte)3);
               }

               // the encrypted data must be the message plus header padded to the AES block size
               int blockLength = messageLength + 2;
               int remainder = blockLength % 16;
               // For a 20-byte message, 20 + 2 = 22 with remainder 6 pads to 32, which must equal
               // the ciphertext length; a 30-byte message gives exactly 32.
               checkEquals(remainder > 0 ? blockLength + (16 - remainder) : blockLength, dataLength);
               // A new single message discards any payloads still queued for either transport
               // before the listener sees it.
               channel.bleExtraQueue.clear();
               channel.hceExtraQueue.clear();
               byte[] message = new byte[messageLength];
               System.arraycopy(plain, 2, message, 0, messageLength);
               if(listener != null) {
                  listener.onReaderMessage(message, channel.transport, channel.sessionId);
               }
            }

            InterfaceType transport = channel.transport;
            Queue queue;
            if(transport == InterfaceType.BLE) {
               queue = channel.bleExtraQueue;
            } else if(transport == InterfaceType.HCE) {
               queue = channel.hceExtraQueue;
            } else {
               queue = null;
            }

            // A transport other than BLE or HCE leaves queue null, so isEmpty throws and the reply
            // becomes an error frame with status 1.
            if(queue.isEmpty()) {
               payload = new byte[0];
            } else {
               payload = (byte[])queue.remove();
            }

            payloadLength = (short)payload.length;
            if(payloadLength == 0) {
               // An empty payload is reported with status byte 0x80 (-128), a taken payload with
               // 0.
               responseStatus = -128;
            } else {
               responseStatus = 0;
            }
         }

         ByteArrayOutputStream block = new ByteArrayOutputStream(payload.length + 2);
         block.write(tag);
         block.write(payloadLength);
         block.write(payload);
         int blockLength = payloadLength + 2;
         // pad to the AES block size
         if(blockLength % 16 != 0) {
            // Example: a 20-byte payload makes 22 bytes, 22 % 16 = 6, so 10 zero bytes bring it to
            // 32.
            int paddedLength = 16 - blockLength % 16 + blockLength;
            for(int index = 0; index < paddedLength - blockLength; index++) {
               block.write(0);
            }
         }

         byte[] encryptedBlock = block.toByteArray();
         if(block.size() > 0) {
            encryptedBlock = channel.reader.decrypt(encryptedBlock);
         }

         response.write(encryptedBlock.length + 2 + 8);
         response.write(9);
         response.write(responseStatus);
         response.write(encryptedBlock);
         // The MAC covers the bytes already in response (length, 9, status and block) and is
         // appended last.
         response.write(computeMac(channel.reader, response));
         return response.toByteArray();
      } catch (Exception e) {
         if(e instanceof ApduException) {
            status = ((ApduException)e).getStatus();
         }

         // The error frame has length 3, covering code 9, the status and a zero byte; the same
         // bytes go into the thrown ApduException with code 9.
         response.write(3);
         response.write(9);
         response.write(status);
         response.write(0);
         throw new ApduException((byte)9, status, response.toByteArray());
      }
   }
}
