/*
 * Handles a write-file frame. After checking the channel may write, the frame MAC and the selected
 * file's key, it writes the frame's data bytes as they stand into the selected file at a 16-bit
 * offset. It then tells the listener and answers with a MAC'd status frame. Failures become a
 * short error frame thrown inside an ApduException with code 4.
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

import java.io.ByteArrayOutputStream;

public class WriteFileCommand extends ResponseValidator {
   public static byte[] writeFile(ChannelState channel, SessionManager sessionManager, FileObjectManager fileManager, ApduListener listener, byte[] apdu) throws ApduException {
      ByteArrayOutputStream response = new ByteArrayOutputStream(10);
      // Byte 0 counts the bytes after it: code, two offset bytes, one length byte, the data, then
      // eight MAC bytes.
      int length = apdu[0] & 255;

      try {
         checkRangeSequence(28, 236, length, apdu.length);
         // Read-only sessions are refused here with status 0x80.
         if(channel.state != AccessController.SessionState.eLC_State_file_rw_authenticated
               && channel.state != AccessController.SessionState.eLC_State_file_wo_authenticated) {
            throw new ApduException((byte)-128);
         }

         if(!verifyMac(channel.reader, apdu)) {
            throw new ApduException((byte)-128);
         }

         if(channel.key == null) {
            throw new ApduException((byte)-127);
         }

         AuthResult file;
         try {
            file = fileManager.loadSelected(channel.key, false);
         } catch (CardFileNotFoundException e) {
            throw new ApduException((byte)-127);
         }

         if(!checkKeyValid(file, sessionManager)) {
            throw new ApduException((byte)-127);
         }

         // Big-endian offset from bytes 2 and 3; for example, 0x01 0x2C gives 300.
         int offset = (apdu[2] & 255) << 8 | apdu[3] & 255;
         int dataLength = apdu[4] & 255;
         checkBlockParams(dataLength, offset, file.fileSize);
         // A 16-byte write needs a length of 16 + 4 + 8 = 28.
         checkEquals(dataLength, length - 4 - 8);
         byte[] data = new byte[dataLength];
         System.arraycopy(apdu, 5, data, 0, dataLength);
         fileManager.writeFileRecord(file, offset, data);
         if(listener != null) {
            listener.onFileWritten(file.projectId, file.fileId, file.fileName, channel.transport, channel.sessionId, offset, dataLength);
         }

         // The success frame has length 10, covering code 4, status 0 and the eight MAC bytes
         // appended next.
         response.write(10);
         response.write(4);
         response.write(0);
         response.write(computeMac(channel.reader, response));
         return response.toByteArray();
      } catch (Exception e) {
         // Failures that aren't an ApduException, such as a short array, report status 1.
         byte status = 1;
         if(e instanceof ApduException) {
            status = ((ApduException)e).getStatus();
         }

         response.write(2);
         response.write(4);
         response.write(status);
         throw new ApduException((byte)4, status, response.toByteArray());
      }
   }
}
