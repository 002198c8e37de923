package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.scan.BleScanner;

import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravex.tesalocklibrary.TESALock;
import com.solravex.tesalocklibrary.TESALockLib;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ag.app.android.BackendTest;
import ag.app.android.Service.Key.Tesa.TesaMessageService;
import backend.Backend;

public class TesaPresenterTest extends BackendTest {

    static final String TOKEN = "tesa-push-token-1";

    /** The user description (0x2901) the lock's command characteristic carries, when not null. */
    static byte[] commandDescription;

    /** A fresh app process: the TESA lock library and Firebase messaging keep their state per process. */
    @Before
    public void freshProcess() throws Exception {
        TESALockLib.instance = null;
        TESALockLib.busy.set(false);
        BleScanner.instance = null;
        commandDescription = null;
        java.lang.reflect.Field store = FirebaseMessaging.class.getDeclaredField("store");
        store.setAccessible(true);
        java.lang.reflect.Constructor<?> fresh = store.getType().getConstructor(Context.class);
        fresh.setAccessible(true);
        store.set(null, fresh.newInstance(RuntimeEnvironment.getApplication()));
    }

    @After
    public void leaveTheKeyScreen() {
        RoomKeyBottomSheetFragmentTest.closeKey();
        if (TESALockLib.instance != null) TESALockLib.instance.scanner.stopScanning();
        TESALockLib.instance = null;
    }

    /**
     * The phone is registered with the TESA Firebase project: its messaging SDK holds the token in its store, as after
     * the device's first registration.
     */
    static void pushRegistered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FirebaseApp tesa = FirebaseApp.getInstance("tesa");
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString(tesa.getPersistenceKey() + "|T|" + tesa.getOptions().getGcmSenderId() + "|*", new JSONObject()
                        .put("token", TOKEN).put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString())
                .commit();
    }

    /** FCM delivers each push the backend sends to the phone's token to the app's TesaMessageService, as it arrives. */
    static void pushesDelivered() {
        TesaMessageService service = Robolectric.buildService(TesaMessageService.class).create().get();
        Backend.state().pushDelivery = record -> {
            JsonObject push = JsonParser.parseString(record).getAsJsonObject();
            if (!TOKEN.equals(push.get("To").getAsString())) return;
            Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", push.get("Id").getAsString());
            for (Map.Entry<String, com.google.gson.JsonElement> e : push.getAsJsonObject("Data").entrySet()) {
                intent.putExtra(e.getKey(), e.getValue().getAsString());
            }
            service.handleIntent(intent);
        };
    }

    /** The key the phone writes, as the lock reads it: AES under MD5(SHA-1(seed), label), as TESA locks and phones agree. */
    static byte[] decrypt(byte[] seed, String label, byte[] value) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(java.security.MessageDigest.getInstance("SHA-1").digest(seed));
            md5.update(label.getBytes());
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.digest(), "AES"));
            return aes.doFinal(value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A characteristic of the lock: what the phone writes goes to the lock, what the lock sends reaches the phone. */
    static class LockCharacteristic extends BluetoothGattCharacteristic {
        java.util.function.Consumer<byte[]> written = v -> {};
        BluetoothGatt gatt;

        LockCharacteristic(UUID uuid, int properties, byte[] value, boolean notifies) {
            super(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            super.setValue(value);
            if (notifies) {
                BluetoothGattDescriptor config = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE) {
                    @Override
                    public boolean setValue(byte[] v) {
                        boolean set = super.setValue(v);
                        if (Arrays.equals(v, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) subscribed();
                        return set;
                    }
                };
                config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                addDescriptor(config);
            }
        }

        void subscribed() {
        }

        @Override
        public boolean setValue(byte[] v) {
            boolean set = super.setValue(v);
            written.accept(v);
            return set;
        }

        void send(byte[] v) {
            new Handler(Looper.getMainLooper()).post(() -> {
                LockCharacteristic.super.setValue(v);
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, this);
            });
        }
    }

    /** What the lock last did: "opened" or "refused". */
    static String lockDid;

    /**
     * A TESA lock (firmware 0520) on the door of the given room comes into range, advertising the TESA lock service. When
     * the phone subscribes to its command characteristic it sends a fresh seed there; the phone then writes the open
     * command (01) to its ack characteristic and the card's key to its status characteristic, each encrypted under the
     * seed. It opens when they are the open command and a key the backend issued for its room, answering on its command
     * characteristic 00 with the length of its opening record, then the record; else it refuses (01).
     */
    static void lockInRange(String room) {
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88");
        shadowOf(lock).setGattConnectionInterceptor(gatt -> {
            byte[] seed = new byte[20];
            byte[][] order = new byte[1][];
            LockCharacteristic status = new LockCharacteristic(TESALock.lockStatusUuid, BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[] {0}, true);
            LockCharacteristic ack = new LockCharacteristic(TESALock.lockAckUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, new byte[0], false);
            LockCharacteristic command = new LockCharacteristic(TESALock.lockCommandUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0], true) {
                @Override
                void subscribed() {
                    new java.util.Random().nextBytes(seed);
                    send(seed.clone());
                }
            };
            if (commandDescription != null) {
                BluetoothGattDescriptor description = new BluetoothGattDescriptor(UUID.fromString("00002901-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattDescriptor.PERMISSION_READ);
                description.setValue(commandDescription);
                command.addDescriptor(description);
            }
            ack.written = v -> order[0] = decrypt(seed, "TESA_CLIENTE", v);
            status.written = v -> {
                boolean open = order[0] != null && order[0][0] == 1 && issued(room, decrypt(seed, "TESA_CLAVE", v));
                lockDid = open ? "opened" : "refused";
                byte[] record = ("ROOM " + room + " OPENED").getBytes();
                command.send(open ? new byte[] {3, 0, (byte) record.length, 0} : new byte[] {3, 0, 0, 1});
                if (open) command.send(record);
            };
            BluetoothGattService service = new BluetoothGattService(TESALock.lockServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (LockCharacteristic c : new LockCharacteristic[] {status, ack, command}) {
                c.gatt = gatt;
                service.addCharacteristic(c);
            }
            BluetoothGattService name = new BluetoothGattService(TESALock.deviceInfoServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            name.addCharacteristic(new LockCharacteristic(TESALock.deviceNameUuid, BluetoothGattCharacteristic.PROPERTY_READ,
                    ("TESA " + room).getBytes(), false));
            BluetoothGattService info = new BluetoothGattService(TESALock.deviceInfoServiceUuid2, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            info.addCharacteristic(new LockCharacteristic(TESALock.firmwareVersionUuid, BluetoothGattCharacteristic.PROPERTY_READ,
                    new byte[] {5, 0x20}, false));
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).addDiscoverableService(name);
            shadowOf(gatt).addDiscoverableService(info);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(lock.getAddress()));
        });
        // advertisement: the complete list of 128-bit service UUIDs, the TESA lock service (least significant byte first)
        java.nio.ByteBuffer uuid = java.nio.ByteBuffer.allocate(16).putLong(TESALock.lockServiceUuid.getMostSignificantBits())
                .putLong(TESALock.lockServiceUuid.getLeastSignificantBits());
        byte[] advertisement = new byte[18];
        advertisement[0] = 17;
        advertisement[1] = 7;
        for (int i = 0; i < 16; i++) advertisement[2 + i] = uuid.array()[15 - i];
        ScanResult seen = new ScanResult(lock, ScanRecord.parseFromBytes(advertisement), -50, 0);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        waitUntil(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        for (ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
    }

    /** Whether the backend issued this key (tesa_key) for a stay in the room. */
    static boolean issued(String room, byte[] key) {
        for (String record : Backend.records("endpoints")) {
            JsonObject credentials = JsonParser.parseString(record).getAsJsonObject().getAsJsonObject("Credentials");
            for (Map.Entry<String, com.google.gson.JsonElement> e : credentials.entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                if (c.has("TesaKey") && room.equals(c.get("Room").getAsString()) && "ISSUED".equals(c.get("Status").getAsString())
                        && Arrays.equals(key, HexManager.hexStringToByteArray(c.get("TesaKey").getAsString()))) return true;
            }
        }
        return false;
    }

    @Test
    public void tesaKeyIsActivatedThenOpensTheRoomDoor() throws Exception {
        opensRoom101();
        waitUntil(() -> RoomKeyBottomSheetFragmentTest.recorded("openings", "\"Room\":\"101\""));
    }

    @Test
    public void aLockWhoseCommandHasAnEmptyUserDescriptionOpensTheRoomDoor() throws Exception {
        commandDescription = new byte[0];
        opensRoom101();
    }

    /** The Ruko key sheet with the key activated and room 101's lock in range: the lock opens and the sheet says so. */
    static void opensRoom101() throws Exception {
        RoomKeyBottomSheetFragmentTest.deviceReady();
        pushRegistered();
        pushesDelivered();
        lockDid = null;
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Ruko");
        waitUntil(() -> sheet.presenter.tesaKeyPresenter.siteCard != null);
        lockInRange("101");
        waitUntil(() -> lockDid != null);
        assertEquals("opened", lockDid);
        waitUntil(() -> "Welcome".contentEquals(sheet.binding.mainLayoutImageText.getText()));
    }

    @Test
    public void aKeyIssuedWithoutItsSiteCardReachingThePhoneIsNotFound() throws Exception {
        pushRegistered();
        RoomKeyBottomSheetFragment sheet = RoomKeyBottomSheetFragmentTest.keySheet("Ruko");
        waitUntil(() -> RoomKeyBottomSheetFragmentTest.recorded("endpoints", "\"PushToken\":\"" + TOKEN + "\"", "\"Status\":\"ISSUED\""));
        waitUntil(() -> "Key not found".contentEquals(sheet.binding.mainLayoutImageText.getText()));
    }
}
