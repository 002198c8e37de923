/*
 * Scans for BLE peripherals, filters them and ranks them by path loss, then reports one best
 * device to a listener. onLeDeviceFound parses each scan record and keeps peripherals that carry
 * the expected service UUID or manufacturer data. It posts accepted ones to the main thread, where
 * each address joins deviceList once. scanTask reposts itself every 500 ms while scanning is set.
 * It finishes as soon as any device has a path loss of 50 or less, or after enough attempts.
 * finishScan then sorts the list and hands the lowest path loss entry, or null, to listener.
 * Subclasses supply stopScanning.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.util.SparseArray;

import com.oblevex.justinmobile.sdk.ServiceConstants;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract base for BLE scanning.
 */
abstract class ScannerBase {

    public Logger log = LoggerFactory.forClass(ScannerBase.class);
    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    public Handler handler;

    /**
     * The attempt count after which any found device is accepted even above the path loss
     * threshold. With the 500 ms repost delay, 10 attempts is about five seconds.
     */
    public float connectAfterAttempts = 10.0F;

    //Device List
    public DeviceList deviceList;
    /**
     * The attempt count at which scanning gives up; it is checked only after the
     * connectAfterAttempts case fails.
     */
    public float maxAttempts;
    public BleScanner.ScanListener listener;

    public int attempts;
    /**
     * Read by the scan callback, the posted runnables and scanTask; clearing it makes each of them
     * skip its work.
     */
    public AtomicBoolean scanning = new AtomicBoolean();

    public Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            // A post that runs after the scan stopped returns without counting an attempt.
            if (!scanning.get()) {
                return;
            }
            log.warn("CALLED RUNNABLE: " + attempts);
            boolean foundBelow = false;
            for (int i = 0; i < deviceList.getCount(); i++) {
                // The rssi field of each stored result holds the path loss computed in
                // onLeDeviceFound, so smaller means closer. One entry at or below 50 ends the scan
                // after the loop.
                int pathLoss = deviceList.devices.get(i).rssi;
                if (pathLoss <= 50.0F) {
                    log.warn(String.format(Locale.US, "FOUND UNDER THRESHOLD: %d Address: %s",
                            pathLoss,
                            deviceList.get(i).getAddress()));
                    foundBelow = true;
                } else {
                    log.warn(String.format(Locale.US, "FOUND OVER THRESHOLD: %d Address: %s",
                            pathLoss,
                            deviceList.get(i).getAddress()));
                }
            }
            if (foundBelow) {
                finishScan();
            } else {
                // Example with connectAfterAttempts at 10: on the tenth round with nothing under
                // the threshold, attempts reaches 10. A non-empty list is then accepted even
                // though every entry is over 50, while an empty list falls through to the
                // maxAttempts check.
                attempts++;
                if (attempts >= connectAfterAttempts && deviceList.getCount() > 0) {
                    log.warn(String.format(Locale.US, "FOUND peripherals OVER pathloss and connecting to the highest after %dms", 5000));
                    finishScan();
                } else if (attempts >= maxAttempts) {
                    log.warn("NO peripherals FOUND BELOW pathloss");
                    // Giving up clears the list, so finishScan reports null rather than a distant
                    // device.
                    deviceList.devices.clear();
                    finishScan();
                } else {
                    handler.postDelayed(scanTask, 500L);
                }
            }
        }

        // The scan and the polling stop before reporting, so no further scanTask run is pending
        // when the listener is called.
        public final void finishScan() {
            scanning.set(false);
            log.warn("Finished Scanning");
            stopScanning();
            handler.removeCallbacks(this);
            if (listener != null) {
                if (deviceList != null && deviceList.getCount() > 0) {
                    if (deviceList != null && deviceList.getCount() > 1) {
                        //Order the array
                        Collections.sort(deviceList.devices, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return ((BleScanResult) lhs).rssi.compareTo(((BleScanResult) rhs).rssi);
                            }
                        });
                    }
                    listener.onDeviceFound(deviceList.get(0));
                } else {
                    listener.onDeviceFound(null);
                }
            }
        }
    };

    public ScannerBase(Context context) throws JustinException {
        this.context = context;
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Construction fails fast: 403 with no adapter, 405 when Bluetooth is off, and 502 when
        // runtime permissions apply and the GPS provider is off or cannot be queried.
        if (bluetoothAdapter == null){
            throw new JustinException(403);
        }

        if (!bluetoothAdapter.isEnabled()) {
            throw new JustinException(405);
        }

        // If scanning on Marshmallow and above is enabled for the app
        // Check to see that location services are too.
        if (RuntimePermissions.supportsRuntimePermissions(this.context)) {
            final LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            // exceptions will be thrown if provider is not permitted.
            if (manager != null) try {
                gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ignored) {
            }
            if (!gps_enabled) {
                throw new JustinException(502);
            }
        }

        if (deviceList == null) {
            deviceList = new DeviceList();
        } else {
            deviceList.devices.clear();
        }
    }


    public void onLeDeviceFound(int rssi, final BluetoothDevice device, byte[] scanRecord) {
        // Hits that arrive after scanning stopped, or that have a non-negative rssi, are dropped.
        if (scanning.get() && rssi < 0) {
            log.warn(String.format(Locale.US, "New LE Device: %s @ %d %s", device.getName(), rssi, device.getAddress()));

            /**
             * Parse out the advertisement data
             */
            final SparseArray<AdStructure> adStructures = new SparseArray<>();
            // Each AD structure is a length byte, a type byte and length-1 data bytes, so the next
            // structure starts at typeIndex + length. For example, bytes 02 01 06 give length 2,
            // type 1, data 06 and a next index of 3. A zero length, a missing type byte or type 0
            // ends parsing, and a later structure of the same type replaces an earlier one in the
            // SparseArray.
            int index = 0;
            while (index < scanRecord.length) {
                int typeIndex = index + 1;
                int length = scanRecord[index] & 0xff;
                if (length < 1 || typeIndex >= scanRecord.length) {
                    break;
                }
                int type = scanRecord[typeIndex] & 0xff;
                if (type < 1) {
                    break;
                }
                index = typeIndex + length;
                // If length runs past the record, copyOfRange pads the data with zero bytes
                // instead of failing.
                byte[] data = Arrays.copyOfRange(scanRecord, typeIndex + 1, index);
                adStructures.put(type, new AdStructure(length, type, data));
            }
            if (adStructures.size() == 0) {
                log.warn("Scan Record Empty");
            } else {
                log.warn("Scan Record: " + adStructures);
            }

            /**
             *  We're only interested in advertisement packets that carry our
             *  128-bit service UUID or the expected manufacturer data.
             */
            boolean passesFilter = false;
            boolean isDfuMode = false;
            final int MIN_REQUIRED_TX = -8;
            // Without a TX power structure, path loss is computed against -8.
            byte measuredPower = MIN_REQUIRED_TX;
            RawData rawData = null;

            // Complete list of 128-bit service UUIDs
            boolean isEuclidAdvertisement = false;
            if (adStructures.get(7) != null) {
                AdStructure uuidStructure = adStructures.get(7);
                byte[] uuid;
                if (uuidStructure.type != 7) {
                    uuid = null;
                } else {
                    uuid = Arrays.copyOf(uuidStructure.data, uuidStructure.data.length);
                    // The UUID bytes are reversed before being compared with
                    // ServiceConstants.serviceUuid, because AD structures carry UUIDs least
                    // significant byte first.
                    ByteArrays.reverse(uuid);
                }
                if (Arrays.equals(ServiceConstants.serviceUuid, uuid)) {
                    log.warn("Found legacy device");
                    passesFilter = true;
                    isEuclidAdvertisement = true;
                }
            }

            // TX power level
            if (adStructures.get(10) != null) {
                AdStructure txStructure = adStructures.get(10);
                if (txStructure.type != 10) {
                    throw new IllegalArgumentException();
                }
                if (txStructure.data != null && txStructure.data.length > 0) {
                    measuredPower = txStructure.data[0];
                }
            }

            /**
             * Check for manufacturer data
             */

            if (adStructures.get(255) != null) {
                // Manufacturer data counts only with more than four bytes and the expected two
                // leading bytes. Bit 0 of byte 4 then gives REMOTE when set and NEAR when clear,
                // and NEAR sets isDfuMode.
                AdStructure manufacturerStructure = adStructures.get(255);
                if ((manufacturerStructure.type & 0xff) == 255) {
                    byte[] data = Arrays.copyOf(manufacturerStructure.data, manufacturerStructure.data.length);
                    try {
                        // If the RawData constructor fails, rawData stays null, and the peripheral
                        // can then pass only through the UUID check.
                        rawData = new RawData(data);
                    } catch (IllegalArgumentException ignored) {

                    }
                }
                //Make sure that the company id is the expected one
                if (rawData != null && rawData.bytes != null && rawData.bytes.length > 4
                        && ((rawData.bytes[0] == -103) && (rawData.bytes[1] == 1))) {
                    log.warn("Found manufacturer data");
                    passesFilter = true;
                    final ManufacturerInfo.Proximity proximity;
                    proximity = (rawData.bytes[4] & 1) == 1
                            ? ManufacturerInfo.Proximity.REMOTE : ManufacturerInfo.Proximity.NEAR;
                    isDfuMode = proximity == ManufacturerInfo.Proximity.NEAR;
                }
            }

            // Example: a TX power of -8 and an rssi of -60 give 52, which is over the 50 threshold
            // used here and in scanTask; an rssi of -50 gives 42.
            final int pathLoss = measuredPower - rssi;

            // Near-proximity peripherals without the service UUID are ignored when the pathloss is too high.
            if (!isEuclidAdvertisement && isDfuMode && pathLoss > 50.0F) {
                // Only peripherals with NEAR manufacturer data and no service UUID are dropped
                // here; a UUID match keeps a peripheral at any path loss.
                log.warn("Proximity WR detected, ignoring peripheral");
                passesFilter = false;
            }

            if (passesFilter && scanning.get()) {

                final RawData advData = rawData;

                // The list is changed only inside this main-looper post. scanning is checked again
                // inside it, because the scan may stop before the post runs.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * Create a Scan Result for the accepted peripheral
                         */
                        final BleScanResult result = new BleScanResult(device, pathLoss, advData);

                        if (!scanning.get()) {
                            return;
                        }

                        /**
                         * Destructure the manufacturer specific data
                         */
                        boolean isDfuOrEuclidAdv;
                        // Valid manufacturer data must also have byte 2 equal to 1 or 2 and bit 1
                        // of byte 4 set. Results without valid manufacturer data, such as
                        // UUID-only hits, are always kept.
                        if (result.isValidManufacturerData()) {
                            // Accept only modes 1 and 2 with bit 1 of byte 4 set
                            byte[] bytes = result.advData.bytes;
                            isDfuOrEuclidAdv = bytes.length > 4 &&
                                    (bytes[2] == 1 || bytes[2] == 2) &&
                                    ((bytes[4] >> 1) & 1) == 1;
                        } else {
                            isDfuOrEuclidAdv = true;
                        }
                        if (isDfuOrEuclidAdv) {
                            boolean found = false;
                            // Addresses stay unique in the list: a repeated hit keeps the first
                            // stored entry and its path loss, though the change notification still
                            // fires.
                            for (BleScanResult scanResult : deviceList.devices) {
                                if (scanResult.getAddress().equals(result.getAddress())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                deviceList.devices.add(result);
                            }
                            deviceList.notifyDataSetChanged();
                            log.warn("Added device: " + device.getName());
                        }
                    }
                });
            }
        }
    }

    /**
     * Called by finishScan and BleScanner.stop after scanning has been cleared; implementations
     * end the platform scan.
     */
    public abstract void stopScanning();
}
