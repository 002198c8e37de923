/*
 * Scans and advertises through the API 21 BluetoothLeScanner and BluetoothLeAdvertiser, forwarding
 * callback results to the given ScanListener. Scanning uses a plain scanning flag. Advertising
 * uses starting and advertising flags guarded by lock, because the advertiser's callbacks change
 * them after startAdvertising returns. startAdvertising sets advertising true at once;
 * onStartFailure decides whether it stays true. In simulator mode the scanner and advertiser are
 * null, so every start and stop returns false.
 */
package com.telmerex.mobile.sdk.ble;

import android.annotation.TargetApi;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

@TargetApi(21)
public class LollipopBleScanner implements BleScanner {
    static {
        SdkInitializer.initialize();
    }

    public boolean scanning = false;
    public boolean advertising = false;
    public final AdapterWrapper environment;
    public final ScanListener listener;
    public ScanCallback scanCallback = null;
    public AdvertiseCallback advertiseCallback = null;
    /**
     * Created on the constructing thread's Looper, so the scanner must be built on a thread that
     * has one.
     */
    public final Handler handler = new Handler();
    public ArrayList<UUID> serviceUuids;
    public final Object lock;
    /**
     * True from startAdvertising until a start callback arrives or stopAdvertising clears it.
     */
    public boolean starting;
    public ArrayList<UUID> advertiseUuids;


    @Override
    public boolean startScan(final ArrayList<UUID> serviceUUIDs) {
        if(null == handler){
            return false;
        }
        // Saved before any check, so a start that returns false still lets restartScan retry with
        // the same list.
        serviceUuids = serviceUUIDs;
        BluetoothLeScanner scanner;
        if (AdapterWrapper.useSimulator) {
            Objects.requireNonNull(environment.simulator);
            scanner = null;
        } else {
            scanner = environment.adapter.getBluetoothLeScanner();
        }
        if(null == scanner) return false;
        // Low-latency mode with a report delay of 0 delivers each result alone through
        // onScanResult instead of in batches.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .build();

        ArrayList<ScanFilter> filters = new ArrayList<>(1);
        // Only the first UUID becomes a filter, so later UUIDs in the list do not widen the scan;
        // an empty list adds no filter and reports every device found.
        if(!serviceUUIDs.isEmpty())
            filters.add(new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(serviceUuids.get(0)))
                    .build());
        scanner.startScan(filters, settings, scanCallback);
        scanning = true;
        return true;
    }

    @Override
    public boolean restartScan() {
        if(serviceUuids == null)
            return false;

        // The stop result is ignored, so the start proceeds even when nothing was scanning.
        stopScan();
        ArrayList<UUID> tempUuids = serviceUuids;
        return startScan(tempUuids);
    }

    @Override
    public boolean stopAdvertising() {
        // A start still awaiting onStartSuccess or onStartFailure is stopped like a running one.
        if(starting) {
            synchronized (lock) {
                starting = false;
            }
        }
        BluetoothLeAdvertiser advertiser;
        if (AdapterWrapper.useSimulator) {
            Objects.requireNonNull(environment.simulator);
            advertiser = null;
        } else {
            advertiser = environment.adapter.getBluetoothLeAdvertiser();
        }
        // advertising is cleared before the advertiser check, so when the advertiser is
        // unavailable the call returns false with the flag already false.
        synchronized (lock) {
            if(!advertising)
                return false;
            advertising = false;
        }

        if(advertiser == null)
            return false;

        // Stops the advertisement started with this same callback object, which is set once in the
        // constructor.
        advertiser.stopAdvertising(advertiseCallback);
        return true;
    }

    @Override
    public boolean stopScan() {
        BluetoothLeScanner scanner;
        if (AdapterWrapper.useSimulator) {
            Objects.requireNonNull(environment.simulator);
            scanner = null;
        } else {
            scanner = environment.adapter.getBluetoothLeScanner();
        }
        if(null == scanner){
            return false;
        }
        if (!scanning)
            return false;
        scanner.stopScan(scanCallback);
        scanning = false;
        return true;
    }

    @Override
    public boolean startAdvertising(ArrayList<UUID> serviceUuids, BleLibConfig.PowerLevel powerLevel){
        BluetoothLeAdvertiser advertiser;
        if (AdapterWrapper.useSimulator) {
            Objects.requireNonNull(environment.simulator);
            advertiser = null;
        } else {
            advertiser = environment.adapter.getBluetoothLeAdvertiser();
        }
        if(null == advertiser)
            return false;

        // A second start while advertising is flagged returns false without touching the
        // advertiser.
        synchronized (lock) {
            if(advertising)
                return false;
            starting = true;
        }


        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        advertiseUuids = serviceUuids;
        AdvertiseSettings.Builder settingsBuilder= new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setConnectable(true);
        // Medium, for example, passes 2.
        settingsBuilder.setTxPowerLevel(powerLevel.getValue());
        // A timeout of 0 removes the time limit, so advertising lasts until stopAdvertising.
        settingsBuilder.setTimeout(0);

        for(UUID uuid : advertiseUuids) {
            dataBuilder.addServiceUuid(new ParcelUuid(uuid));
        }
        // Each 128-bit UUID takes 16 bytes of the 31-byte legacy payload and TX power adds 3 more,
        // so two UUIDs already exceed it and the start ends in onStartFailure.
        dataBuilder.setIncludeTxPowerLevel(true);

        advertiser.startAdvertising(settingsBuilder.build(), dataBuilder.build(), advertiseCallback);

        // Set right after the request, before any callback reports the outcome.
        synchronized (lock) {
            advertising = true;
            return true;
        }
    }

    public LollipopBleScanner(final AdapterWrapper environment, final ScanListener listener) {
        this.environment = environment;
        this.listener = listener;
        this.lock = new Object();
        this.starting = false;

        scanCallback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Treating an already-started scan as running lets a later stopScan reach the
                // scanner instead of returning false.
                if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                    scanning = true;
                }
                if(listener != null )
                    listener.onScanFailed(errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if(listener != null) {
                    // Forwards the raw advertisement bytes, the same form that LeScanner passes to
                    // onDeviceFound.
                    listener.onDeviceFound(result.getDevice(),result.getRssi(),result.getScanRecord().getBytes());
                }
            }
        };

        advertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
                synchronized (lock) {
                    // Failure clears advertising except for already started, too many advertisers,
                    // or a code above 5, which lies past the five named AdvertiseCallback
                    // failures. In those cases advertising stays true, so a later stopAdvertising
                    // still reaches the advertiser.
                    starting = false;
                    advertising = false;
                    if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED)
                        advertising = true;
                    if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS)
                        advertising = true;
                    if (errorCode > 5)
                        advertising = true;
                }
                if(listener != null)
                    listener.onAdvertiseFailed(errorCode);
            }

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                // Only starting changes here; startAdvertising has already set advertising true.
                synchronized (lock) {
                    starting = false;
                }
                if(listener != null)
                    listener.onAdvertiseStarted(settingsInEffect);
            }
        };


    }
}
