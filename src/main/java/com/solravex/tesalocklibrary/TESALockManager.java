package com.solravex.tesalocklibrary;

import android.content.Context;

import app.bluetooth.scan.BleScanner;
import app.bluetooth.scan.ScanFilter;
import app.bluetooth.scan.ScanThread;

import com.bratevio.bluetoothlowenergy.BLEManager;
import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TESALockManager {

    public interface LockStateListener {

        void onLocksDetected(int count);
    }

    public interface DeviceListener {

        default void onDeviceFound(DetectedLock lock) {
        }

        default void onDeviceLost(String name, int rssi, String address) {
        }
    }

    public interface CompletionCallback {
        void onResult(String result, TESALockLib.RESULT code, LockOpenResponse.LockMessage msg);
    }

    public BLEManager bleManager;

    public LockStateListener lockstateListener;
    public DeviceListener deviceListener;
    public final ArrayList<TESALock> inRangeLocks = new ArrayList<>();
    public final ArrayList<TESALock> connectedLocks = new ArrayList<>();

    public AtomicBoolean connecting = new AtomicBoolean(false);

    public class RssiComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            TESALock lock1 = (TESALock)o1;
            TESALock lock2 = (TESALock)o2;
            return lock2.device.rssi - lock1.device.rssi;
        }
    }

    public TESALockManager(Context c) {
        new HashMap<>();
        bleManager = new BLEManager(c);
        ScanThread.scanDurationMs = 4000L;
        ScanThread.pauseDurationMs = 100L;
        context = c;
    }

    public Context context = null;


    public static TESALock updateDevice(TESALockManager mgr, ScannedDevice d, boolean notifyListeners){

        TESALock device = null;
        TESALock doorConnected = null;
        boolean changed = false;
        boolean changed2 = false;
        int doorCount;

        synchronized (mgr.inRangeLocks){
            for(TESALock l : mgr.inRangeLocks){
                if(l.device.bluetoothDevice.getAddress().equals(d.bluetoothDevice.getAddress())) device = l;
            }

            if(device == null){
                device = new TESALock(d);
                if(!notifyListeners) {
                    mgr.inRangeLocks.add(device);
                    changed = true;
                }
            }else{
                device.device = d;
                device.attachDevice(d);
                if(notifyListeners) {
                    mgr.inRangeLocks.remove(device);
                    changed = true;
                }
            }

            doorCount = mgr.inRangeLocks.size();
        }

        synchronized (mgr.connectedLocks){
            for(TESALock l : mgr.connectedLocks){
                if(l.device.bluetoothDevice.getAddress().equals(d.bluetoothDevice.getAddress())) doorConnected = l;
            }

            if (doorConnected == null) {
                doorConnected = new TESALock(d);
                if (notifyListeners) {
                    mgr.connectedLocks.add(doorConnected);
                    changed2 = true;
                }
            } else {
                doorConnected.device = d;
                doorConnected.attachDevice(d);
                if (!notifyListeners) {
                    mgr.connectedLocks.remove(doorConnected);
                    changed2 = true;
                }
            }
        }

        if((changed || changed2) && mgr.lockstateListener != null) {
            mgr.lockstateListener.onLocksDetected(doorCount);
        }

        return notifyListeners? doorConnected:device;
    }

    public long elapsedMillis = 0;

    public final void notifyResult(final CompletionCallback cb, TESALockLib.RESULT code, String result, LockOpenResponse.LockMessage message){
        if(cb != null) cb.onResult(result, code, message);
        connecting.set(false);
    }

    public final void connect(LockCredentials lockCredentials, CompletionCallback cb) throws LockException {

        if(connecting.get() == true) throw new IllegalStateException("Connection process launched already");

        final long t0 = new Date().getTime();

        connecting.set(true);
        stopScanning();

        final ArrayList<LockCredentials> inRangeCredentials = new ArrayList<>();

        Date now = new Date();
        Long date = now.getTime();
        Integer rssiPeriod = -78;
        ArrayList<TESALock> possibleDoors = new ArrayList<>();
        synchronized (inRangeLocks) {
            for (int t = 0; t < inRangeLocks.size(); t++) {
                TESALock l = inRangeLocks.get(t);
                long rssiTimestamp = l.lastSeen.getTime();
                if(rssiPeriod == null || inRangeLocks.get(t).device.rssi > rssiPeriod) possibleDoors.add(inRangeLocks.get(t));
            }
            if(inRangeLocks.size() > 0)Collections.sort(inRangeLocks, new RssiComparator());
        }

        if(possibleDoors.size() > 0)Collections.sort(possibleDoors, new RssiComparator());


        AtomicInteger index = new AtomicInteger(0);
        final TESALock l = possibleDoors.size() > 0? possibleDoors.get(index.get()):null;

        if (l == null) {
            notifyResult(cb, TESALockLib.RESULT.NO_DOORS_IN_RANGE, null, LockOpenResponse.LockMessage.UNKNOWN_RESPONSE);
            elapsedMillis += new Date().getTime() - t0;
        }
        else { //Once we have found the correct lock:
                CompletionCallback completion = new TimedCompletionCallback(this, cb, t0);
                try {
                    connectTo(l, lockCredentials, completion);
                } catch (LockException ex){
                    ex.printStackTrace();
                    notifyResult(null, null,null,LockOpenResponse.LockMessage.UNKNOWN_RESPONSE);
                    throw new LockException(ex.getMessage());
                }
        }

    }

    public final void connectTo(final TESALock l, LockCredentials lockCredentials, final CompletionCallback completion) throws LockException {

        final AtomicBoolean connecting = new AtomicBoolean(false);

        TESALockCompletionCallback taskCompletion = new TESALockCompletionCallback() {
            @Override
            TESALockManager.CompletionCallback getCompletion() {
                return completion;
            }

            @Override
            void notifyResult(TESALockManager.CompletionCallback callback, TESALockLib.RESULT result, LockOpenResponse.LockMessage message) {
                TESALockManager.this.notifyResult(callback, result, null, message);
            }
        };


        Context ctx = context;

        l.attachDevice(l.device);

        CardReadTask t = new CardReadTask(ctx, l, lockCredentials);
        l.attachDevice(l.device);

        ScannedDevice device = l.device;

        LockOpenCompletionHandler lOCH = new LockOpenCompletionHandler(l, ctx, lockCredentials, taskCompletion);
        t.completionListener = lOCH;
        t.execute(device);
    }

    public void stopScanning(){
        BleScanner scanner = BleScanner.instance;
        if (scanner != null) {
            synchronized (scanner) {
                ScanThread thread = scanner.scanThread;
                if (thread != null) {
                    thread.interrupt();
                    try {
                        scanner.scanThread.join();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public final void startScanning(){

        synchronized (inRangeLocks){
            inRangeLocks.clear();
        }
        synchronized (connectedLocks){
            connectedLocks.clear();
        }

        final BLEManager.OnScanIntervalCompletedListener listener = new LockScanIntervalListener() {
            @Override
            public void onScanIntervalCompleted() {

                Date date = new Date();

                ArrayList<TESALock> toRemove = new ArrayList<>();
                int previousLockCount;
                int newLockCount;

                synchronized (inRangeLocks) {
                    previousLockCount = inRangeLocks.size();
                    for (TESALock l : inRangeLocks) {
                        if (l.lastSeen != null && (date.getTime() - l.lastSeen.getTime()) > 2000 || l.device.rssi < -78) {
                            toRemove.add(l);
                            int rssi = l.device.rssi;
                        }
                    }

                    for (TESALock l : toRemove) {
                        inRangeLocks.remove(l);
                    }

                    newLockCount = inRangeLocks.size();
                }

                if (previousLockCount != newLockCount){
                    for (TESALock l : toRemove) {
                        if (deviceListener != null) {
                            String displayName = l.getDisplayName();
                            int rssi = l.device.rssi;
                            String address = l.device.bluetoothDevice.getAddress();
                            deviceListener.onDeviceLost(displayName, rssi, address);
                        }
                    }
                    if (lockstateListener != null) lockstateListener.onLocksDetected(newLockCount);
                }
            }

        };

            bleManager.startScan(new ScanFilter(TESALock.defaultKey, (byte) 18, TESALock.keyOffset), new BLEManager.OnDeviceFoundCallback() {
                @Override
                public void OnDeviceFound(ScannedDevice device) {

                TESALock l = updateDevice(TESALockManager.this, device, false);

                if (deviceListener != null) {
                    if(l.device.rssi > -78) {
                        String displayName = device.getAdvertisedName();
                        int rssi = device.rssi;
                        String address = device.bluetoothDevice.getAddress();
                        deviceListener.onDeviceFound(new DetectedLock(address, displayName, rssi));
                    }
                    listener.onScanIntervalCompleted();
                }
            }

                @Override
                public void OnError() {
                }
        }, true, listener);

        bleManager.startScan(new ScanFilter(TESALock.deviceModeBytes), new BLEManager.OnDeviceFoundCallback() {
            @Override
            public void OnDeviceFound(ScannedDevice device) {
                updateDevice(TESALockManager.this, device, true);
            }

            @Override
            public void OnError() {
            }
        }, true, null);

        bleManager.startScan(new ScanFilter(TESALock.appLoaderBytes), new BLEManager.OnDeviceFoundCallback() {
            @Override
            public void OnDeviceFound(ScannedDevice device) {
                updateDevice(TESALockManager.this, device, true);
            }

            @Override
            public void OnError() {

            }
        }, true, null);

    }
}
