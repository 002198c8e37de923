package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oblevex.justinmobile.obscured.AesCipher;
import com.oblevex.justinmobile.obscured.TagId;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ag.app.android.BackendTest;
import backend.Backend;

public class SaltoKeyPresenterTest extends BackendTest {

    @After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
    }

    static UUID justin(int n) {
        return UUID.fromString(String.format("B6E6000%d-E2E3-BC82-4C72-929D0D29CA17", n));
    }

    /** What the lock last did: "opened" or "refused". */
    static String lockDid;

    /**
     * A Salto lock (JustIN BLE, protocol 1) on the door of the given room comes into range. It advertises the JustIN
     * service; when the phone writes a key's identity it answers with a random challenge, and it opens (05 02) when
     * that identity is of a key issued for its room and the challenge comes back encrypted with that key, else it
     * refuses (05 03). The keys issued for the site are the backend's.
     */
    static void lockInRange(String room) {
        lockInRange(room, true);
    }

    /** As above; a lock that does not challenge refuses (05 03) at once when the phone writes a key's identity. */
    static void lockInRange(String room, boolean challenges) {
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(lock).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(justin(1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(justin(2),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
            out.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
            out.setValue(new byte[] {1, 0, 1}); // protocol info: version 1
            byte[][] seen = new byte[2][]; // the identity written, the challenge sent
            BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(justin(3), BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
                @Override
                public boolean setValue(byte[] v) {
                    byte[] answer;
                    if (v[0] == 2 && challenges) {
                        seen[0] = Arrays.copyOfRange(v, 1, v.length);
                        seen[1] = new byte[16];
                        new java.util.Random().nextBytes(seen[1]);
                        answer = new byte[17];
                        answer[0] = 3;
                        System.arraycopy(seen[1], 0, answer, 1, 16);
                    } else {
                        boolean open = opens(room, seen[0], seen[1], Arrays.copyOfRange(v, 1, v.length));
                        lockDid = open ? "opened" : "refused";
                        answer = new byte[] {5, (byte) (open ? 2 : 3)};
                    }
                    new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, out, answer));
                    return super.setValue(v);
                }
            };
            service.addCharacteristic(out);
            service.addCharacteristic(in);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(out);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(lock.getAddress()));
        });
        // advertisement: the complete list of 128-bit service UUIDs (least significant byte first)
        java.nio.ByteBuffer uuid = java.nio.ByteBuffer.allocate(16).putLong(justin(1).getMostSignificantBits()).putLong(justin(1).getLeastSignificantBits());
        byte[] advertisement = new byte[18];
        advertisement[0] = 17;
        advertisement[1] = 7;
        for (int i = 0; i < 16; i++) advertisement[2 + i] = uuid.array()[15 - i];
        android.bluetooth.le.ScanResult seen = new android.bluetooth.le.ScanResult(lock,
                android.bluetooth.le.ScanRecord.parseFromBytes(advertisement), -50, 0);
        android.bluetooth.le.BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        waitUntil(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        for (android.bluetooth.le.ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
    }

    /** The phone as deviceReady leaves it, with the JustIN SDK's BLE service and the Bluetooth permissions it checks. */
    static void phoneReady() {
        RoomKeyBottomSheetFragmentTest.deviceReady();
        android.app.Application app = RuntimeEnvironment.getApplication();
        JustinBleService ble = Robolectric.buildService(JustinBleService.class).create().get();
        Intent bind = new Intent(app, JustinBleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), ble.onBind(bind));
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static boolean opens(String room, byte[] identity, byte[] challenge, byte[] signed) {
        if (!Arrays.equals(identity, ("ROOM " + room).getBytes())) return false;
        Matcher issued = Pattern.compile("\"SaltoKeyId\":\"([0-9A-F]+)\"").matcher(String.join(",", Backend.records("bookings")));
        while (issued.find()) {
            try {
                MobileKey key = new MobileKey(issued.group(1));
                if (!Arrays.equals(identity, key.getKeyTag(new TagId(TagId.ONE_ID)).value)) continue;
                Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKeyTag(new TagId(TagId.TWO_ID)).value, "AES"),
                        new IvParameterSpec(AesCipher.defaultIv));
                if (Arrays.equals(challenge, aes.doFinal(signed))) return true;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    @Test
    public void saltoKeyOpensTheRoomDoor() {
        phoneReady();
        lockDid = null;
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Salto");
        lockInRange("101");
        waitUntil(() -> "Welcome".contentEquals(sheet.binding.mainLayoutImageText.getText()));
        assertEquals("opened", lockDid);
    }

    @Test
    public void guestCheckedOutAtTheDeskWhileTheKeyIsIssuedSeesTheKeyRevoked() {
        phoneReady();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Salto");
        waitUntil(() -> sheet.presenter.saltoKeyPresenter.reFetchSaltoKeyHealth != null); // issuing: the next look is due
        com.google.gson.JsonArray guests = com.google.gson.JsonParser.parseString(Backend.records("bookings").stream()
                .filter(b -> b.contains("CPH-1001")).findFirst().get()).getAsJsonObject().getAsJsonArray("Guests");
        guests.forEach(g -> g.getAsJsonObject().addProperty("Status", "Checkedout"));
        Backend.bookingSetting("CPH-1001", "Guests", guests.toString());
        waitUntil(() -> sheet.getString(ag.app.android.R.string.key_keyRevokedText).contentEquals(sheet.binding.mainLayoutImageText.getText()));
    }

    @Test
    public void aSaltoLockOnAnotherRoomsDoorRefusesTheKey() {
        phoneReady();
        lockDid = null;
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Salto");
        lockInRange("102");
        waitUntil(() -> "The key is not valid".contentEquals(sheet.binding.mainLayoutImageText.getText()));
        assertEquals("refused", lockDid);
        assertTrue(Backend.records("unlocks").isEmpty());
    }

    @Test
    public void aSaltoLockThatRefusesTheKeyAtOnceShowsTheKeyNotValid() {
        phoneReady();
        lockDid = null;
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Salto");
        lockInRange("101", false);
        waitUntil(() -> "The key is not valid".contentEquals(sheet.binding.mainLayoutImageText.getText()));
        assertEquals("refused", lockDid);
    }
}
