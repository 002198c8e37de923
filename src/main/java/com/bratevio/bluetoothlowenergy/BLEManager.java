/*
 * Starts Bluetooth LE scans and sends each scanned device to the callbacks whose filters match its
 * advertisement. Before scanning, a static check makes sure the adapter is on. On Android 6 and
 * later it also checks that both location permissions are granted, and asks the user when they are
 * not. Callbacks are kept by filter in a shared map that is locked on itself. Devices are cached
 * by hardware address, so reports for one address reuse one ScannedDevice. A single BleScanner
 * instance is created on first use and shared; later scans replace its listener and attach the new
 * scan callback to its scan thread.
 */
package com.bratevio.bluetoothlowenergy;

import app.bluetooth.scan.BleScanner;
import app.bluetooth.scan.ContinuousScanThread;
import app.bluetooth.scan.DeviceScanCallback;
import app.bluetooth.scan.ScanFilter;

import ag.app.android.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLEManager {

    /**
     * Permissions checked at runtime before scanning on Android 6 and later; any that are not
     * granted are requested together.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public final Context context;
    public final BluetoothManager bluetoothManager;

    /**
     * The context is kept for the permission check in startScan, which runs only when the context
     * is an Activity.
     */
    public BLEManager(Context context) {
        this.context = context;
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Returns true only when scanning can go ahead now: the adapter is enabled and, from Android
     * 6, every required permission is granted. Otherwise it opens the enable-Bluetooth screen or
     * shows an explanation dialog. It then returns false at once without waiting for the user, so
     * callers must check again later.
     */
    public static boolean checkBluetoothStatusAndAsk(final Activity activity) {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(enableBtIntent);
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From Android 6, collects the permissions whose check is not PERMISSION_GRANTED; when
        // none are denied the method returns true without showing anything.
        String[] deniedPermissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deniedPermissions = new String[0];
        } else {
            final String[] permissions = REQUIRED_PERMISSIONS;
            final List<String> deniedPermissionsList = new ArrayList<>();
            for (String permission : permissions) {
                final int permissionCheck = activity.checkSelfPermission(permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionsList.add(permission);
                }
            }
            deniedPermissions = deniedPermissionsList.toArray(new String[0]);
        }
        if (deniedPermissions.length == 0) {
            return true;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Resources resources = activity.getResources();
        builder.setTitle(resources.getString(R.string.request_location_title));
        builder.setMessage(resources.getString(R.string.request_location_content));
        builder.setPositiveButton(android.R.string.ok, null);
        final String[] permissionsToRequest = deniedPermissions;
        // The permission request is made only after the dialog is dismissed, so the user sees the
        // explanation first; the request code is 1.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Do nothing because it's not needed before Android 6.
                    return;
                }
                activity.requestPermissions(permissionsToRequest, 1);
            }
        });
        // show() must run on the UI thread, so it is posted there, which lets this method be
        // called from other threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
        return false;
    }

    public interface OnDeviceFoundCallback {
        void OnDeviceFound(ScannedDevice device);

        void OnError();
    }

    public interface OnScanIntervalCompletedListener {
        void onScanIntervalCompleted();
    }

    /**
     * One callback per filter; both startScan and the scan callback lock this map, so registration
     * and dispatch do not interleave.
     */
    public final HashMap<ScanFilter, OnDeviceFoundCallback> callbacks = new HashMap<>();
    /**
     * Cache of devices by hardware address; this code only adds or replaces entries and never
     * removes them.
     */
    public final HashMap<String, ScannedDevice> devicesByAddress = new HashMap<>();

    /**
     * Registers the callback for the filter, replacing any callback whose filter isSameAs this
     * one, then starts the shared scanner. With overwrite false, the first ScannedDevice seen for
     * an address is kept and only its rssi is refreshed; with true, every report replaces it. A
     * non-null intervalListener becomes the scanner's interval callback; null leaves the current
     * one in place.
     */
    public final void startScan(ScanFilter filter, final OnDeviceFoundCallback callback, final boolean overwrite, OnScanIntervalCompletedListener intervalListener) {

        Context context = this.context;
        if (context instanceof Activity) {
            BLEManager.checkBluetoothStatusAndAsk((Activity) context);
        }

        // Filters are compared with isSameAs rather than equals, so an equivalent filter object
        // replaces the earlier entry instead of adding a second one.
        synchronized (callbacks) {
            ScanFilter existingFilter = null;
            for (ScanFilter filterFromDictionary : callbacks.keySet()) {
                if (filterFromDictionary.isSameAs(filter)) {
                    existingFilter = filterFromDictionary;
                    break;
                }
            }
            if (existingFilter != null) {
                callbacks.remove(existingFilter);
            }
            callbacks.put(filter, callback);
        }
        BleScanner instance = BleScanner.instance;
        DeviceScanCallback scanCallback = new BLEManagerScanCallback() {
            @Override
            public void onDeviceScanned(ScannedDevice device) {
                // Example: with overwrite false, a second report for a known address keeps the
                // cached object and its first advertisement data, but the next step still copies
                // the new rssi onto it.
                if (overwrite || !devicesByAddress.containsKey(device.bluetoothDevice.getAddress())) {
                    devicesByAddress.put(device.bluetoothDevice.getAddress(), device);
                }
                ScannedDevice madeDevice = devicesByAddress.get(device.bluetoothDevice.getAddress());
                madeDevice.rssi = device.rssi;
                Date now = new Date();

                synchronized (callbacks) {
                    for (Map.Entry<ScanFilter, BLEManager.OnDeviceFoundCallback> callbackEntry : callbacks.entrySet()) {
                        ScanFilter filter = callbackEntry.getKey();
                        BLEManager.OnDeviceFoundCallback callback = callbackEntry.getValue();
                        // Matching uses this report's advertisement, while the callback receives
                        // the cached device, which may hold older advertisement data when
                        // overwrite is false. Every registered callback whose filter matches is
                        // told, not only the one passed to this startScan call.
                        if (filter.matches(device.advertisementData)) {
                            callback.OnDeviceFound(madeDevice);
                        }
                    }
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Only the callback passed to this startScan call hears of the failure.
                callback.OnError();
            }
        };
        if (instance == null) {
            BluetoothManager bluetoothManager = this.bluetoothManager;
            // Double-checked creation under the class lock, so concurrent callers end up sharing
            // one scanner instance.
            synchronized (BleScanner.class) {
                if (BleScanner.instance == null) {
                    BleScanner.instance = new BleScanner(bluetoothManager, scanCallback);
                }
                instance = BleScanner.instance;
            }
        } else {
            // An existing scanner has its listeners replaced by this scan callback alone, and the
            // callback is also appended to the scan thread's list; the cast requires that thread
            // to be a ContinuousScanThread.
            synchronized (instance.listeners) {
                instance.listeners.clear();
                instance.listeners.add(scanCallback);
            }
            ContinuousScanThread scanThread = (ContinuousScanThread) instance.scanThread;
            synchronized (scanThread.scanCallbacks) {
                scanThread.scanCallbacks.add(scanCallback);
            }
        }

        if (intervalListener != null) {
            instance.intervalCallback = new BLEManagerIntervalCallback(intervalListener);
        }
        // Runs on both paths, so a newly created scanner and an existing one are both started.
        instance.startScan();
    }
}
