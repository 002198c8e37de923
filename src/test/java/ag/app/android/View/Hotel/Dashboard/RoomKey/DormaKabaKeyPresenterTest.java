package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import backend.Backend;

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;

@Config(application = DormaKabaKeyPresenterTest.BlePhone.class, shadows = DormaKabaKeyPresenterTest.BluetoothStack.class)
public class DormaKabaKeyPresenterTest extends BackendTest {

    @After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    /** The key file the phone's DormaKaba SDK holds for the booking with this PMS number (null when none). */
    public static TelmerexNeonFile keyFile(String pmsBookingNumber) {
        TelmerexMobileSdkManager sdk = ((AeroGuestApplication) org.robolectric.RuntimeEnvironment.getApplication()).dormaKabaKeyService.mManager;
        try {
            for (TelmerexNeonFile file : sdk.getAllFiles()) {
                for (TelmerexNeonFileMetaValue value : file.getMetaData().values()) {
                    if (pmsBookingNumber.equals(value.getStringValue())) return file;
                }
            }
        } catch (TelmerexMobileSdkException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The app on a phone with Bluetooth LE. */
    public static class BlePhone extends AeroGuestApplication {
        @Override
        public void onCreate() {
            shadowOf(getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
            super.onCreate();
        }
    }

    /** The phone's Bluetooth stack where Robolectric has none: it reports each service added to a GATT server. */
    @Implements(BluetoothGattServer.class)
    public static class BluetoothStack extends ShadowBluetoothGattServer {
        static BluetoothStack phone; // the GATT server that got the last service
        static BluetoothGattService key; // that service

        @Implementation
        @Override
        protected boolean addService(BluetoothGattService service) {
            phone = this;
            key = service;
            super.addService(service);
            getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
            return true;
        }
    }

    /** What the lock last did: "opened" or "refused". */
    static String lockDid;

    /**
     * A dormakaba lock on the door of the given room finds the key the phone advertises over BLE. It opens an LC session
     * (command 01, writing COMMAND and reading RESPONSE), takes the phone's device id from the answer and tells the
     * phone in an LC message (command 05) that it opened (01) when the backend issued that device a key for its room,
     * else that it refused (00).
     */
    static void lockInRange(String room) {
        android.bluetooth.le.BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        waitUntil(() -> BluetoothStack.phone != null && shadowOf(advertiser).getAdvertisementRequestCount() > 0);
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        BluetoothGattService key = BluetoothStack.key;
        BluetoothStack.phone.notifyConnection(lock);
        byte[] answer = exchange(lock, key, new byte[] {7, 1, 0, 4, 0x30, 0, 0, 0});
        int at = 5 + answer[4]; // length, 01, status 00, TLV 00 (the SDK version), TLV 01 (the device id)
        StringBuilder deviceId = new StringBuilder();
        for (int i = at + 2; i < at + 2 + answer[at + 1]; i++) deviceId.append(String.format("%02X", answer[i]));
        boolean open = RoomKeyBottomSheetFragmentTest.recorded("endpoints", "\"InvitationCode\":\"" + deviceId + "\"",
                "\"Room\":\"" + room + "\"", "\"Status\":\"ISSUED\"");
        lockDid = open ? "opened" : "refused";
        exchange(lock, key, new byte[] {3, 5, 1, (byte) (open ? 1 : 0)});
    }

    /** Writes the command and reads the answer in 22-byte parts. */
    static byte[] exchange(BluetoothDevice lock, BluetoothGattService key, byte[] command) {
        BluetoothGattServerCallback phone = BluetoothStack.phone.getGattServerCallback();
        phone.onCharacteristicWriteRequest(lock, 1, key.getCharacteristic(UUID.fromString("0000fdb5-0000-1000-8000-00805f9b34fb")),
                false, true, 0, command);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] part;
        do {
            BluetoothStack.phone.clearResponses();
            phone.onCharacteristicReadRequest(lock, 2, answer.size(), key.getCharacteristic(UUID.fromString("0000fdb6-0000-1000-8000-00805f9b34fb")));
            part = BluetoothStack.phone.getResponses().get(0);
            answer.write(part, 0, Math.min(22, part.length));
        } while (part.length >= 22);
        return answer.toByteArray();
    }

    /** Every text the view shows from now on (an unlock's result shows until the key is ready again). */
    static List<String> shown(android.widget.TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    /** The phone at the door: Bluetooth turned on (the system tells the apps), location on. */
    static void bluetoothOn() {
        RoomKeyBottomSheetFragmentTest.deviceReady();
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /**
     * The key screen has the backend create the phone's endpoint, the SDK registers with it, synchronises the
     * booking's key file and offers it over BLE; the lock of the booked room opens and the backend counts the unlock.
     */
    @Test
    public void dormaKabaKeyOpensTheRoomDoor() {
        bluetoothOn();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("DormaKaba");
        waitUntil(() -> RoomKeyBottomSheetFragmentTest.recorded("endpoints", "\"Vendor\":\"DormaKaba\"", "\"Setup\":true")); // registered
        waitUntil(() -> keyFile("CPH-1001") != null && keyFile("CPH-1001").isActivated()); // synchronised and activated
        assertEquals("Hold your phone close to the lock", sheet.binding.mainLayoutImageText.getText().toString());
        List<String> texts = shown(sheet.binding.mainLayoutImageText);
        List<String> keyShows = shown(((ag.app.android.View.Components.AgKeyMainLayout) sheet.binding.doorUnlockSuccess).binding.mainLayoutImageText);
        lockInRange("101");
        waitUntil(() -> RoomKeyBottomSheetFragmentTest.recorded("unlocks", "\"Rooms\":[\"101\"]"));
        assertEquals("opened", lockDid);
        waitUntil(() -> texts.contains("Welcome") && RoomKeyBottomSheetFragmentTest.recorded("unlockSessions", "\"EventType\":\"DoorUnlockedSuccess\""));
        keyShows.removeIf("Picking up your key…"::equals); // a synchronisation's late progress, on a busy machine
        assertEquals("Unlocking door", keyShows.get(0)); // the lock connected
        assertEquals("Door unlocked", keyShows.get(1));
        // the key is offered again, and the door opens a second time from the same sheet
        waitUntil(() -> sheet.binding.mainLayoutImageText.getText().toString().equals("Hold your phone close to the lock"));
        lockInRange("101");
        assertEquals("opened", lockDid);
        waitUntil(() -> texts.stream().filter("Welcome"::equals).count() == 2);
    }

    @Test
    public void aDormaKabaLockOnAnotherRoomsDoorRefusesTheKey() {
        bluetoothOn();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("DormaKaba");
        List<String> texts = shown(sheet.binding.mainLayoutImageText);
        lockInRange("102");
        waitUntil(() -> texts.contains("The key is not valid") && RoomKeyBottomSheetFragmentTest.recorded("unlockSessions", "\"EventType\":\"DoorUnlockedFail\""));
        assertEquals("refused", lockDid);
        assertTrue(Backend.records("unlocks").isEmpty());
    }

    /** A lock whose LC message (command 05) holds 130 bytes, the open byte first, still has the key show that the door opened. */
    @Test
    public void aLongMessageFromTheLockStillShowsTheDoorOpened() {
        bluetoothOn();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("DormaKaba");
        List<String> texts = shown(sheet.binding.mainLayoutImageText);
        android.bluetooth.le.BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        waitUntil(() -> BluetoothStack.phone != null && shadowOf(advertiser).getAdvertisementRequestCount() > 0);
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        BluetoothStack.phone.notifyConnection(lock);
        exchange(lock, BluetoothStack.key, new byte[] {7, 1, 0, 4, 0x30, 0, 0, 0});
        byte[] message = new byte[3 + 130]; // length 132, command 05, data length 130: the open byte and 129 more
        message[0] = (byte) 132;
        message[1] = 5;
        message[2] = (byte) 130;
        message[3] = 1;
        exchange(lock, BluetoothStack.key, message);
        waitUntil(() -> texts.contains("Welcome"));
    }
}
