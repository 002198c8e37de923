package ag.app.android.View.Hotel.Dashboard.RoomKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import backend.Backend;

public class RoomKeyBottomSheetFragmentTest extends BackendTest {

    /** The id the backend gave the booking with this PMS number. */
    static String bookingId(String pmsBookingNumber) {
        for (String record : Backend.records("bookings")) {
            com.google.gson.JsonObject b = com.google.gson.JsonParser.parseString(record).getAsJsonObject();
            if (pmsBookingNumber.equals(b.get("PMSBookingNumber").getAsString())) return b.get("Id").getAsString();
        }
        throw new AssertionError(pmsBookingNumber);
    }

    /**
     * Android hosts the app's bound services and hands their binders to the app; Robolectric does so
     * once it knows them (key chain, Salto, user websocket, hotels, shortcuts).
     */
    static void hostServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (Class<? extends android.app.Service> type : java.util.Arrays.asList(
                ag.app.android.Service.Key.AssaAbloy.KeyChainService.class, ag.app.android.Service.Key.Salto.SaltoKeyService.class,
                ag.app.android.Service.WebSocketService.class, ag.app.android.Service.FetchHotelsService.class)) {
            android.app.Service service = Robolectric.buildService(type).create().get();
            Intent intent = new Intent(app, type);
            org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), service.onBind(intent));
        }
    }

    /** The key sheet of booking CPH-1001, checked in at the desk of a hotel with this lock system. */
    public static RoomKeyBottomSheetFragment keySheet(String lockSystem) {
        Backend.lockProvider("h-cph", lockSystem);
        Backend.deskCheckIn("CPH-1001");
        return sheet(openKey(), RoomKeyBottomSheetFragment.class);
    }

    /** Signs in, then taps the key action of the demo user's booking CPH-1001 as the booking list opens it. */
    public static HotelUniverseActivity openKey() {
        // a fresh app process: its own AsyncTask executor (serial, as on a device), free of earlier tests' key polls
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
        hostServices();
        Activity home = signIn();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component;
        waitUntil(() -> component.hotelDbProvider.get().getHotelKeySite("h-cph") != null);
        Intent intent = new Intent(home, HotelUniverseActivity.class).setAction("KeyAction")
                .putExtra("Action", "KeyAction").putExtra("bookingId", bookingId("CPH-1001"));
        opened = Robolectric.buildActivity(HotelUniverseActivity.class, intent).setup();
        return opened.get();
    }

    static org.robolectric.android.controller.ActivityController<HotelUniverseActivity> opened;

    /**
     * The guest leaves the key screen and the app ends, as between two uses on a phone: the screen's key polls
     * stop with it, the app leaves the event bus and the process-wide Mobile Keys SDK stops scanning.
     */
    public static void closeKey() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(org.robolectric.RuntimeEnvironment.getApplication());
        com.assaabloy.mobilekeys.api.MobileKeysApi.getInstance().getReaderConnectionController().stopScanning();
    }

    @org.junit.After
    public void leaveTheKeyScreen() {
        closeKey();
    }

    public static <T extends Fragment> T sheet(HotelUniverseActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Bluetooth and location on, location permission given (the phone as a guest has it at the door). */
    static void deviceReady() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("mobilekeys.tsm.url", Backend.url() + "tsm"); // the Mobile Keys SDK's credential server
    }

    /**
     * A Seos reader on the door of the given room comes into range: it advertises the hotel's lock service code and,
     * when the phone connects, takes the card number written to it and answers 01 (opened) for a key issued for its
     * room, 00 otherwise.
     */
    static void readerInRange(String room, int lockServiceCode) {
        java.util.UUID seos = java.util.UUID.fromString("00009800-0000-1000-8000-00805f9b34fb");
        android.bluetooth.BluetoothDevice reader = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        org.robolectric.Shadows.shadowOf(reader).setGattConnectionInterceptor(gatt -> {
            android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(seos, 0);
            service.addCharacteristic(new android.bluetooth.BluetoothGattCharacteristic(java.util.UUID.fromString("00009801-0000-1000-8000-00805f9b34fb"),
                    android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ | android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
                @Override
                public boolean setValue(byte[] cardNumber) {
                    String card = new String(cardNumber, java.nio.charset.StandardCharsets.UTF_8);
                    return super.setValue(new byte[] {(byte) (recorded("endpoints", "\"Room\":\"" + room + "\"", "\"Status\":\"ISSUED\"",
                            "\"CardNumber\":\"" + card + "\"") ? 1 : 0)});
                }
            });
            org.robolectric.Shadows.shadowOf(gatt).addDiscoverableService(service);
            org.robolectric.Shadows.shadowOf(gatt).notifyConnection(reader.getAddress());
        });
        byte[] advertisement = java.nio.ByteBuffer.allocate(8).put(new byte[] {7, 0x16, 0x00, (byte) 0x98}).putInt(lockServiceCode).array();
        android.bluetooth.le.ScanResult seen = new android.bluetooth.le.ScanResult(reader,
                android.bluetooth.le.ScanRecord.parseFromBytes(advertisement), -50, 0);
        android.bluetooth.le.BluetoothLeScanner scanner = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        waitUntil(() -> !org.robolectric.Shadows.shadowOf(scanner).getScanCallbacks().isEmpty());
        for (android.bluetooth.le.ScanCallback scan : org.robolectric.Shadows.shadowOf(scanner).getScanCallbacks()) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, seen);
        }
    }

    static boolean recorded(String table, String... parts) {
        for (String record : Backend.records(table)) {
            boolean all = true;
            for (String part : parts) all &= record.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void seosKeyOpensTheRoomDoorOverBluetooth() {
        deviceReady();
        Backend.deskCheckIn("CPH-1001");
        RoomKeyBottomSheetFragment sheet = sheet(openKey(), RoomKeyBottomSheetFragment.class);
        waitUntil(() -> recorded("endpoints", "\"Vendor\":\"AssaAbloy\"", "\"Status\":\"ISSUED\""));
        readerInRange("101", 4101);
        waitUntil(() -> recorded("unlocks", "\"Rooms\":[\"101\"]"));
        assertEquals("Welcome", sheet.binding.mainLayoutImageText.getText().toString());
    }

    @Test
    public void aSeosReaderOnAnotherRoomsDoorDoesNotOpen() {
        deviceReady();
        Backend.deskCheckIn("CPH-1001");
        openKey();
        waitUntil(() -> recorded("endpoints", "\"Vendor\":\"AssaAbloy\"", "\"Status\":\"ISSUED\""));
        readerInRange("102", 4101);
        waitUntil(() -> recorded("unlockSessions", "\"EventType\":\"ScanningStopped\""));
        assertTrue(Backend.records("unlocks").isEmpty());
    }

    @Test
    public void guestKeyIsIssuedThenOpensTheRoomThroughTheBackend() {
        RoomKeyBottomSheetFragment sheet = keySheet("GuestKeyCloud");
        // issuing, then issued: the sheet turns from the loader to the unlock button
        waitUntil(() -> recorded("endpoints", "\"Vendor\":\"GuestKeyCloud\"", "\"Room\":\"101\"", "\"Status\":\"ISSUED\""));
        waitUntil(() -> sheet.binding.mainLayoutImageText.getVisibility() == android.view.View.GONE);
        ((android.view.View) ((ag.app.android.View.Components.AgButton) sheet.keyLayoutBinding.rootView).binding.agButton).performClick();
        waitUntil(() -> recorded("unlocks", "\"Door\":\"101\""));
    }

    @Test
    public void turningBluetoothOffAtTheDoorAsksTheGuestToTurnItOn() {
        deviceReady();
        Backend.deskCheckIn("CPH-1001");
        HotelUniverseActivity activity = openKey();
        RoomKeyBottomSheetFragment sheet = sheet(activity, RoomKeyBottomSheetFragment.class);
        waitUntil(() -> sheet.bluetoothBroadcastReceiver != null);
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        waitUntil(() -> recorded("unlockSessions", "\"EventType\":\"BluetoothDisabled\""));
        assertEquals("Bluetooth is needed to open the door.", sheet.binding.mainLayoutImageText.getText().toString());
        ((android.view.View) ((ag.app.android.View.Components.AgButton) sheet.binding.activateKeyStateLayout).binding.agButton).performClick();
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aGuestKeyTappedAfterTheStayHasEndedDoesNotOpen() {
        RoomKeyBottomSheetFragment sheet = keySheet("GuestKeyCloud");
        waitUntil(() -> sheet.binding.mainLayoutImageText.getVisibility() == android.view.View.GONE);
        Backend.state().advanceClock(3 * 24 * 3600);
        ag.app.android.View.Components.AgButton unlock = (ag.app.android.View.Components.AgButton) sheet.keyLayoutBinding.rootView;
        ((android.view.View) unlock.binding.agButton).performClick();
        waitUntil(() -> recorded("unlockSessions", "\"EventType\":\"DoorUnlockedFail\""));
        assertTrue(Backend.records("unlocks").isEmpty());
        assertTrue(unlock.isEnabled()); // the guest may try again
    }

    @Test
    public void aGuestWhoIsNotCheckedInGetsNoKey() {
        RoomKeyBottomSheetFragment sheet = sheet(openKey(), RoomKeyBottomSheetFragment.class);
        waitUntil(() -> "Key not found".contentEquals(sheet.binding.mainLayoutImageText.getText()));
        assertTrue(Backend.records("endpoints").isEmpty());
    }
}
