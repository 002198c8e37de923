/* Part of the stand-in for the ASSA ABLOY Mobile Keys SDK (not served): the reader scanner and
 * opener. A Seos reader, as this stand-in talks to it, advertises the service SEOS_SERVICE with
 * its lock service code as service data (4 bytes, big-endian). While the endpoint holds an active
 * key, each reader with a configured code that comes into range opens a session
 * (onReaderConnectionOpened). openReader connects to the reader over GATT, writes the active
 * key's card number to CREDENTIAL and reads the reader's answer from it; that answer is the
 * status payload of a SUCCESS result. A reader that does not answer within 10 s gives TIMED_OUT,
 * a broken link BLUETOOTH_COMMUNICATION_FAILED. */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.assaabloy.mobilekeys.api.EndpointMobileKeys;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ReaderConnectionControllerImpl implements ReaderConnectionController {
    public static final UUID SEOS_SERVICE = UUID.fromString("00009800-0000-1000-8000-00805f9b34fb");
    public static final UUID CREDENTIAL = UUID.fromString("00009801-0000-1000-8000-00805f9b34fb");
    private static final long OPENING_TIMEOUT_MS = 10000L;

    private final EndpointMobileKeys mobileKeys;
    private final ScanConfiguration scanConfiguration = new ScanConfiguration();
    private final List<ReaderConnectionListener> listeners = new ArrayList<>();
    private final Map<String, Reader> openedReaders = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothLeScanner scanner;
    private volatile boolean scanning;

    public ReaderConnectionControllerImpl(EndpointMobileKeys mobileKeys) {
        this.mobileKeys = mobileKeys;
    }

    synchronized void addListener(Context context, ReaderConnectionListener listener) {
        this.context = context;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    synchronized void removeListener(ReaderConnectionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    /** Without a registered context or with Bluetooth off, no scan starts. */
    @Override
    public synchronized void startScanning() {
        if (scanning || context == null || !BleSupportHelper.isBleEnabled(context)) {
            return;
        }
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        openedReaders.clear();
        List<ScanFilter> filters = Collections.singletonList(
                new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SEOS_SERVICE)).build());
        int mode = scanConfiguration.getScanMode() == ScanMode.OPTIMIZE_POWER
                ? ScanSettings.SCAN_MODE_LOW_POWER : ScanSettings.SCAN_MODE_LOW_LATENCY;
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(mode).build(), scanCallback);
        scanning = true;
        scanConfiguration.getRootOpeningTrigger().started = true;
    }

    @Override
    public synchronized void stopScanning() {
        if (!scanning) {
            return;
        }
        scanning = false;
        scanConfiguration.getRootOpeningTrigger().started = false;
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] serviceData = record == null ? null : record.getServiceData(new ParcelUuid(SEOS_SERVICE));
            if (serviceData == null || serviceData.length < 4) {
                return;
            }
            int code = ByteBuffer.wrap(serviceData, 0, 4).getInt();
            if (!scanConfiguration.getLockServiceCodes().contains(code) || mobileKeys.activeKeys().isEmpty()) {
                return;
            }
            Reader reader;
            synchronized (ReaderConnectionControllerImpl.this) {
                String address = result.getDevice().getAddress();
                reader = openedReaders.get(address);
                if (reader != null) {
                    reader.rssi = result.getRssi();
                    return;
                }
                reader = new Reader(result.getDevice(), code, result.getRssi(), scanConfiguration.getRssiSensitivity());
                if (!reader.isInRange(OpeningType.PROXIMITY)) {
                    return;
                }
                openedReaders.put(address, reader);
            }
            final Reader opened = reader;
            for (ReaderConnectionListener listener : snapshot()) {
                main.post(() -> listener.onReaderConnectionOpened(opened, OpeningType.PROXIMITY));
            }
        }
    };

    @Override
    public void openReader(final Reader reader, final OpeningType openingType) {
        List<MobileKey> active = mobileKeys.activeKeys();
        if (active.isEmpty()) {
            fail(reader, openingType, OpeningStatus.REJECTED);
            return;
        }
        if (!reader.isInRange(openingType)) {
            fail(reader, openingType, OpeningStatus.OUT_OF_RANGE);
            return;
        }
        final byte[] credential = String.valueOf(active.get(0).getCardNumber()).getBytes(StandardCharsets.UTF_8);
        final boolean[] done = {false};
        final BluetoothGatt[] link = {null};
        BluetoothGattCallback exchange = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    end(gatt, null, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(SEOS_SERVICE);
                BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(CREDENTIAL);
                if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                    end(gatt, null, OpeningStatus.READER_FAILURE);
                    return;
                }
                characteristic.setValue(credential);
                gatt.writeCharacteristic(characteristic);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    end(gatt, null, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);
                    return;
                }
                gatt.readCharacteristic(characteristic);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    end(gatt, null, OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED);
                    return;
                }
                end(gatt, characteristic.getValue(), OpeningStatus.SUCCESS);
            }

            private void end(BluetoothGatt gatt, byte[] payload, OpeningStatus status) {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                gatt.disconnect();
                gatt.close();
                if (status == OpeningStatus.SUCCESS) {
                    OpeningResult result = new OpeningResult(status, payload);
                    for (ReaderConnectionListener listener : snapshot()) {
                        main.post(() -> listener.onReaderConnectionClosed(reader, result));
                    }
                } else {
                    fail(reader, openingType, status);
                }
            }
        };
        link[0] = reader.device.connectGatt(context, false, exchange);
        main.postDelayed(() -> {
            synchronized (done) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
            }
            if (link[0] != null) {
                link[0].disconnect();
                link[0].close();
            }
            fail(reader, openingType, OpeningStatus.TIMED_OUT);
        }, OPENING_TIMEOUT_MS);
    }

    private void fail(Reader reader, OpeningType openingType, OpeningStatus status) {
        for (ReaderConnectionListener listener : snapshot()) {
            main.post(() -> listener.onReaderConnectionFailed(reader, openingType, status));
        }
    }

    private synchronized List<ReaderConnectionListener> snapshot() {
        return new ArrayList<>(listeners);
    }
}
