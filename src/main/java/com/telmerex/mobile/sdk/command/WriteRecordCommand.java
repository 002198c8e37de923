/*
 * Handles a write-record frame whose data arrives encrypted. The data is passed through the
 * channel reader's encrypt call, MAC-checked and written to the selected file at a four-byte
 * offset. The listener is then told and a MAC'd status frame is returned. It follows the
 * write-file flow but uses code 8; a wrong state gives status 4, a bad length status 3, and most
 * other failures status 1.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.dispatch.AccessController;
import com.telmerex.mobile.sdk.dispatch.ApduException;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.CardFileNotFoundException;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.lcservice.SessionManager;
import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.util.ByteConverter;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class WriteRecordCommand extends ResponseValidator {
   public static byte[] writeRecord(ChannelState channel, SessionManager sessionManager, FileObjectManager fileManager, ApduListener listener, byte[] apdu) throws ApduException {
      int length = apdu[0] & 255;
      ByteArrayOutputStream response = new ByteArrayOutputStream(10);
      byte status = 1;

      try {
         checkRangeSequence(30, 238, length, apdu.length);
         if(channel.state != AccessController.SessionState.eLC_State_file_rw_authenticated
               && channel.state != AccessController.SessionState.eLC_State_file_wo_authenticated) {
            // A read-only channel fails with status 4.
            throw new ApduException((byte)4);
         }

         int offset = ByteConverter.toInt(Arrays.copyOfRange(apdu, 2, 6));
         int dataLength = apdu[6] & 255;
         // The ciphertext must be 16 to 224 bytes; outside that range the status is 3.
         if(dataLength > 224 || dataLength < 16) {
            throw new ApduException((byte)3);
         }

         // Byte 0 counts code, four offset bytes, the length byte, the ciphertext and eight MAC
         // bytes, so 32 bytes of ciphertext need length 46.
         checkEquals(dataLength, length - 6 - 8);
         byte[] encrypted = new byte[dataLength];
         System.arraycopy(apdu, 7, encrypted, 0, dataLength);
         // The bytes from this call are what get written, while the bounds check below uses the
         // ciphertext length.
         byte[] data = channel.reader.encrypt(encrypted);
         if(!verifyMac(channel.reader, apdu)) {
            throw new ApduException((byte)1);
         }

         if(channel.key == null) {
            throw new ApduException((byte)1);
         }

         AuthResult file;
         try {
            file = fileManager.loadSelected(channel.key, false);
         } catch (CardFileNotFoundException e) {
            throw new ApduException((byte)1);
         }

         if(!checkKeyValid(file, sessionManager)) {
            throw new ApduException((byte)1);
         }

         checkBlockParams(dataLength, offset, file.fileSize);
         fileManager.writeFileRecord(file, offset, data);
         if(listener != null) {
            listener.onFileWritten(file.projectId, file.fileId, file.fileName, channel.transport, channel.sessionId, offset, dataLength);
         }

         // Length 10 covers code 8, status 0 and the eight MAC bytes.
         response.write(10);
         response.write(8);
         response.write(0);
         response.write(computeMac(channel.reader, response));
         return response.toByteArray();
      } catch (Exception e) {
         if(e instanceof ApduException) {
            status = ((ApduException)e).getStatus();
         }

         // The error frame has length 2, code 8 and the status, and is also carried in the thrown
         // exception.
         response.write(2);
         response.write(8);
         response.write(status);
         throw new ApduException((byte)8, status, response.toByteArray());
      }
   }
}
