package ag.app.android.Service;

import ag.app.android.Event.NfcShareSuccessMessage;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import java.math.BigInteger;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

// Emulates an NFC tag that serves a single NDEF URI message.
public class HostCardEmulationService extends HostApduService {

    // =========================================================================
    // APDU Commands
    // =========================================================================

    public static final byte[] APDU_SELECT = {
            (byte)0x00, // CLA Class
            (byte)0xA4, // INS Instruction 0xA4 Select
            (byte)0x04, // P1  Parameter 1
            (byte)0x00, // P2  Parameter 2
            (byte)0x07, // Lc Data size
            // Application ID
            (byte)0xD2, (byte)0x76, (byte)0x00, (byte)0x00, (byte)0x85, (byte)0x01, (byte)0x01,
            (byte)0x00, // Le Expected response length
    };

    /**
     * Compared byte for byte, so a select with any extra or different byte falls through to
     * A_ERROR.
     */
    public static final byte[] CAPABILITY_CONTAINER_OK = {
            (byte)0x00, // CLA Class
            (byte)0xA4, // INS Instruction 0xA4 Select
            (byte)0x00, // P1  Parameter 1
            (byte)0x0C, // P2  Parameter 2
            (byte)0x02, // Lc Data size
            (byte)0xE1, (byte)0x03 // E1 03 Capability Container
    };

    /**
     * Set after the capability container is served and cleared after NDEF data is served, when
     * the capability container is selected, or when the link is deactivated.
     */
    public boolean READ_CAPABILITY_CONTAINER_CHECK = false;

    public static final byte[] READ_CAPABILITY_CONTAINER = {
            (byte)0x00, // CLA Class
            (byte)0xB0, // INS Instruction 0xB0 Read Binary
            (byte)0x00, // P1  Parameter 1 Offset P1+P2
            (byte)0x00, // P2  Parameter 2
            (byte)0x0F  // Le, read 15 bytes
    };

    /**
     * 15 bytes of capability data followed by the 90 00 status word. It is returned as is because
     * the status is already included.
     */
    public static final byte[] READ_CAPABILITY_CONTAINER_RESPONSE = {
            (byte)0x00, (byte)0x11, // CCLEN length of the CC file
            (byte)0x20, // Mapping Version 2.0 2.0 means: 20, v1.0 means 10
            (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, // MLe and MLc, maximum R-APDU and C-APDU data sizes
            (byte)0x04, // T Tag field
            (byte)0x06, // L Length field
            (byte)0xE1, (byte)0x04, // File Identifier
            (byte)0xFF, (byte)0xFE, // Max NDEF size
            (byte)0x00, // NDEF file read access condition
            (byte)0xFF, // NDEF file write access condition -> 0xFF read only
            (byte)0x90, (byte)0x00 };

    public static final byte[] NDEF_SELECT_OK = {
            (byte)0x00, // CLA Class
            (byte)0xA4, // INS Instruction 0xA4 Select
            (byte)0x00, // P1  Parameter 1
            (byte)0x0C, // P2  Parameter 2
            (byte)0x02, // Lc Data size
            (byte)0xE1, (byte)0x04 // E1 04 NDEF File ID
    };

    // EF.NDEF: the NDEF file is only read, never written.
    public static final byte[] NDEF_READ_BINARY_NLEN = {
            (byte)0x00, // CLA Class
            (byte)0xB0, // INS Instruction 0xB0 Read Binary
            (byte)0x00, // P1  Parameter 1
            (byte)0x00, // P2  Parameter 2
            (byte)0x02  // Le, read the 2-byte NDEF file length
    };

    //ilk 2 bayt msgLen
    public byte[] NDEF_URI_LEN;

    /**
     * Only CLA and INS are compared, because offset and Le change with each read.
     */
    public static final byte[] NDEF_READ_BINARY = { (byte)0x00, (byte)0xB0 };

    public NdefMessage NDEF_URI;
    public byte[] NDEF_URI_BYTES;

    // Default message until a URI is passed in onStartCommand
    {
        // Gives the service a message to serve before onStartCommand supplies a URI.
        NDEF_URI = new NdefMessage(NdefRecord.createUri("https://www.google.dk"));
        NDEF_URI_BYTES = NDEF_URI.toByteArray();
        // The length as 2 big-endian bytes. For example 20 becomes 00 14, and 200 comes back from
        // BigInteger as 00 C8 with its sign byte.
        NDEF_URI_LEN = fillByteArrayToFixedDimension(BigInteger.valueOf(NDEF_URI_BYTES.length).toByteArray(), 2);
    }

    // =========================================================================
    // Status words
    // =========================================================================

    public static final byte[] A_OKAY = {(byte)0x90, (byte)0x00};
    public static final byte[] A_ERROR = {(byte)0x6A, (byte)0x82};

    public final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Two uppercase hex digits per byte. For example {0x0A, 0xFF} gives "0AFF", and an empty array
     * gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    @Override
    public void onDeactivated(int reason) {
        Log.i("HostApduService", "onDeactivated() Fired! Reason: " + reason);
        READ_CAPABILITY_CONTAINER_CHECK = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without the extra, the current message is kept. START_STICKY restarts deliver a null
        // intent, so a restarted service serves its default message.
        if(intent != null && intent.hasExtra("NDEFMESSAGESTRING")){
            NDEF_URI = new NdefMessage(NdefRecord.createUri(intent.getStringExtra("NDEFMESSAGESTRING")));
            Log.i("HostApduService", intent.getStringExtra("NDEFMESSAGESTRING"));
            NDEF_URI_BYTES = NDEF_URI.toByteArray();
            // NDEF message length
            NDEF_URI_LEN = BigInteger.valueOf(NDEF_URI_BYTES.length).toByteArray();
            NDEF_URI_LEN = fillByteArrayToFixedDimension(NDEF_URI_LEN, 2);
        }

        Log.i("HostApduService", "onStartCommand() | NDEF" + NDEF_URI.toString());

        return START_STICKY;
    }

    // =========================================================================
    // Arrays Helpers
    // =========================================================================

    // Left-pads the array with zero bytes until it has the given size
    public final byte[] fillByteArrayToFixedDimension(byte[] array, int fixedSize) {
        // Each call prepends one zero byte until the length equals fixedSize. For example {0x14}
        // with size 2 becomes {0x00, 0x14}.
        if (array.length == fixedSize) {
            return array;
        }

        byte[] start = new byte[]{0};
        byte[] tmp = new byte[array.length + start.length];
        System.arraycopy(start, 0, tmp, 0, start.length);
        System.arraycopy(array, 0, tmp, start.length, array.length);

        return fillByteArrayToFixedDimension(tmp, fixedSize);
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        Log.i("HostApduService", "processCommandApdu() | incoming commandApdu: " + bytesToHex(commandApdu));

        // The exact matches must come before the prefix check further down. That check compares
        // only 00 B0, so it would also catch the capability container read and the length read.
        if (Arrays.equals(APDU_SELECT, commandApdu)) {
            Log.i("HostApduService", "APDU_SELECT triggered. Our Response: " + bytesToHex(A_OKAY));
            return A_OKAY;
        }
        else if (Arrays.equals(CAPABILITY_CONTAINER_OK, commandApdu)) {
            Log.i("HostApduService", "CAPABILITY_CONTAINER_OK triggered. Our Response: " + bytesToHex(A_OKAY));
            READ_CAPABILITY_CONTAINER_CHECK = false;
            return A_OKAY;
        }
        else if (Arrays.equals(READ_CAPABILITY_CONTAINER, commandApdu) &&
                READ_CAPABILITY_CONTAINER_CHECK == false) {
            Log.i("HostApduService", "READ_CAPABILITY_CONTAINER triggered. Our Response: " + bytesToHex(READ_CAPABILITY_CONTAINER_RESPONSE));
            READ_CAPABILITY_CONTAINER_CHECK = true;
            return READ_CAPABILITY_CONTAINER_RESPONSE;
        }
        else if (Arrays.equals(NDEF_SELECT_OK, commandApdu)) {
            Log.i("HostApduService", "NDEF_SELECT_OK triggered. Our Response: " + bytesToHex(A_OKAY));
            return A_OKAY;
        }
        else if (Arrays.equals(NDEF_READ_BINARY_NLEN, commandApdu)) {
            // Two length bytes followed by 90 00.
            byte[] response = new byte[NDEF_URI_LEN.length + A_OKAY.length];
            System.arraycopy(NDEF_URI_LEN, 0, response, 0, NDEF_URI_LEN.length);
            System.arraycopy(A_OKAY, 0, response, NDEF_URI_LEN.length, A_OKAY.length);
            Log.i("HostApduService", "NDEF_READ_BINARY_NLEN triggered. Our Response: " + bytesToHex(response));
            return response;
        }
        else if (Arrays.equals(Arrays.copyOfRange(commandApdu, 0, 2), NDEF_READ_BINARY)) {

            Log.i("HostApduService", "NDEF_READ_BINARY triggered. Our Response: " + bytesToHex(commandApdu));

            // Offset from P1 P2 as an unsigned 16-bit value, so 00 02 gives 2. Le comes from the
            // last byte, so 3B gives 59.
            int param = Integer.parseInt(bytesToHex(Arrays.copyOfRange(commandApdu, 2, 4)), 16);
            int le = Integer.parseInt(bytesToHex(Arrays.copyOfRange(commandApdu, commandApdu.length - 1, commandApdu.length)), 16);

            // The served file is the 2-byte length followed by the message, so offsets count from
            // the length field. Offset 2 is the first message byte.
            byte[] data = new byte[NDEF_URI_LEN.length + NDEF_URI_BYTES.length];
            System.arraycopy(NDEF_URI_LEN, 0, data, 0, NDEF_URI_LEN.length);
            System.arraycopy(NDEF_URI_BYTES, 0, data, NDEF_URI_LEN.length, NDEF_URI_BYTES.length);

            // An offset equal to data.length is allowed and returns only the status word.
            if (param > data.length) {
                Log.i("HostApduService", "NDEF_READ_BINARY offset out of range: " + param);
                return A_ERROR;
            }

            data = Arrays.copyOfRange(data, param, data.length);
            // The reply is capped at Le bytes, so a long message needs several reads.
            if (data.length > le)
                data = Arrays.copyOfRange(data, 0, le);

            byte[] response = new byte[data.length + A_OKAY.length];
            System.arraycopy(data, 0, response, 0, data.length);
            System.arraycopy(A_OKAY, 0, response, data.length, A_OKAY.length);

            // Lets the next read cycle serve the capability container again.
            READ_CAPABILITY_CONTAINER_CHECK = false;

            // Notify that the NDEF message has been read
            if (param + data.length == NDEF_URI_LEN.length + NDEF_URI_BYTES.length)
                EventBus.getDefault().post(new NfcShareSuccessMessage());
            return response;
        }
        else {
            Log.wtf("HostApduService", "processCommandApdu() | I don't know what's going on!!!.");
            return A_ERROR;
        }
    }
}
