/*
 * Runs one BLE lock-opening attempt from scan to result. startOpening binds JustinBleService, sets
 * the BLE flag in ModeRegistry, arms a 10 s timeout and starts a LollipopScanner. The first
 * peripheral reported gets a validated key and a connection manager chosen from its manufacturer
 * data, and OpeningConnectionCallback then retries the connection, reports failure or posts
 * success on the main looper. The ModeRegistry flag is the shared running state:
 * finishExecutionTasks clears it, after which later failures and found-device notices do nothing.
 * Activity lifecycle callbacks reset the scanner's device list on resume and stop scanning and
 * unbind on destroy.
 */
package com.oblevex.justinmobile.obscured;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.oblevex.justinmobile.sdk.ble.IJustinBleMobileKeyRetriever;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.oblevex.justinmobile.sdk.ble.IJustinBleResultBaseCallbacks;
import com.oblevex.justinmobile.sdk.ble.JustinBleFacade;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.LockOpeningParams;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.ArrayList;

public abstract class AbstractJustinBleFacade implements JustinBleFacade {
    public Logger logger = LoggerManager.getLogger(AbstractJustinBleFacade.class);
    /**
     * TIMEOUT_10_SECONDS works out to 2000 * 5 = 10000 ms; startOpening uses it to delay
     * OpeningTimeoutTask.
     */
    static final int TIMEOUT_2_SECONDS = 2 * 1000;
    static final int TIMEOUT_10_SECONDS = TIMEOUT_2_SECONDS * 5;

    /**
     * Both are replaced on every start; startProcessCallbacks is set to null once a final failure
     * or success has been delivered, so each attempt reports at most one result.
     */
    public IJustinBleMobileKeyRetriever keyRetriever;
    public IJustinBleResultBaseCallbacks startProcessCallbacks;

    /**
     * Recreated on the main looper by each start; the timeout and all notifications are posted
     * here, and finishExecutionTasks drops everything still pending on it.
     */
    public Handler handlerMainProcess;
    public BleScanner mJustinDeviceScanner;
    public JustinBleService mJustinBleService;
    public ConnectionManager masterDeviceManager;

    public Context mContext;

    //used for retrying in case of error
    public static int retryCount = 0;
    //used for scanning
    public LockOpeningParams defaultLockOpeningParams;


    /**
     * Registers the lifecycle listener first and then requires both BLUETOOTH and BLUETOOTH_ADMIN,
     * throwing error 404 if either one is missing.
     */
    public AbstractJustinBleFacade(Context context) throws JustinException {
        LockOpeningParams.Builder builder = new LockOpeningParams.Builder();
        builder.openingMode = 0;
        defaultLockOpeningParams = new LockOpeningParams(builder, null);

        mContext = context;

        // The listener is registered only when the application context is an Application;
        // otherwise no lifecycle handling takes place.
        if (mContext.getApplicationContext() instanceof Application) {
            Application application = (Application) mContext.getApplicationContext();
            if (application != null) {

                // On resume the scanner starts from an empty device list, and on destroy scanning
                // stops and the service is unbound.
                ActivityLifecycleListener listener = new ActivityLifecycleListener() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (mJustinDeviceScanner != null) {
                            ScannerBase scanner = mJustinDeviceScanner.scanner;
                            if (scanner != null) {
                                scanner.deviceList = new DeviceList();
                            }
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (mJustinDeviceScanner != null) {
                            mJustinDeviceScanner.stop();
                        }
                        // unbindService throws when the connection is not bound, so the error is
                        // caught and logged rather than propagated.
                        try {
                            mContext.unbindService(mServiceConnection);
                        } catch (RuntimeException re) {
                            logger.debug("Service not registered");
                        }
                        mJustinBleService = null;
                    }
                };

                LifecycleForwarder lifecycleForwarder = new LifecycleForwarder(listener);
                application.registerActivityLifecycleCallbacks(lifecycleForwarder);
            }
        }

        int permission1 = mContext.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH);
        int permission2 = mContext.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);

        if (permission1 != PackageManager.PERMISSION_GRANTED ||
                permission2 != PackageManager.PERMISSION_GRANTED) {
            throw new JustinException(404);
        }
    }

    @Override
    public void startOpening(MobileKey mobileKey, IJustinBleResultAndDiscoverCallbacks callbacks) {
        startOpening(this.defaultLockOpeningParams, new StaticKeyRetriever(mobileKey), callbacks);
    }

    /**
     * The bind is asynchronous: mJustinBleService is set later by mServiceConnection, and
     * executeConnectPeripheral reads whatever value is there at connect time.
     */
    private void startOpening(final LockOpeningParams params,
                              final IJustinBleMobileKeyRetriever keysProvider,
                              IJustinBleResultAndDiscoverCallbacks callbacks) {
        final Intent gattServiceIntent = new Intent(mContext, JustinBleService.class);
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        logger.debug("<START>");

        startProcessCallbacks = callbacks;
        keyRetriever = keysProvider;
        handlerMainProcess = new Handler(mContext.getMainLooper());

        // If the flag is already set, no scan starts; callOnFailure tears down the running attempt
        // and reports 401 to the callbacks just stored.
        final boolean isRunningProcess = getRunningState();

        if (isRunningProcess) {
            callOnFailure(new JustinException(401));
        } else {
            synchronized (this) {
                // The flag is set before the permission check so that callOnFailure, which acts
                // only while running, still reports a missing location permission.
                ModeRegistry.setEnabled(ModeRegistry.Technology.BLE, true);
                boolean enabled = true;
                // Where runtime permissions apply, scanning needs ACCESS_COARSE_LOCATION; without
                // it the attempt fails with 501.
                if (RuntimePermissions.supportsRuntimePermissions(mContext)) {
                    //check runtime permissions
                    int permission = mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // The ACCESS_COARSE_LOCATION is not granted.
                        callOnFailure(new JustinException(501));
                        enabled = false;
                    }
                }

                if (enabled) {
                    // The timeout is armed before scanning starts, so it covers scanning,
                    // connecting and every retry.
                    handlerMainProcess.postDelayed(new OpeningTimeoutTask(this), TIMEOUT_10_SECONDS);

                    retryCount = 3;
                    try {
                        executeScanning(params);
                    } catch (JustinException je) {
                        callOnFailure(je);
                    } catch (Exception e) {
                        // Any exception other than JustinException is reported as error 400.
                        callOnFailure(new JustinException(400));
                    }
                }
            }
        }
    }

    public final boolean getRunningState() {
        return ModeRegistry.isEnabled(ModeRegistry.Technology.BLE);
    }

    // Start open authentication steps

    public final void executeScanning(final LockOpeningParams params) throws JustinException {
        logger.debug("<EXECUTE_SCANNING>");
        BleScanner deviceScanner = new BleScanner(mContext);
        mJustinDeviceScanner = deviceScanner;
        BleScanner.ScanListener scanListener = new BleScanner.ScanListener() {
            @Override
            public void onDeviceFound(BleScanResult peripheral) {
                if (peripheral != null) {
                    logger.debug(String.format("Success called with peripheral: %s - Address: %s", peripheral.device.getName(), peripheral.getAddress()));

                    //inform main thread that peripheral has been found
                    if (getRunningState()) {
                        // The found notice is posted only while the attempt is still running, so
                        // it never follows a reported failure.
                        handlerMainProcess.post(new PeripheralFoundNotifier(AbstractJustinBleFacade.this));
                    }

                    // startOpening on the GATT device
                    MobileKey mk = keyRetriever.retrieve();

                    final int mode;
                    // A non-null params overrides the default opening mode.
                    if (params == null) {
                        mode = defaultLockOpeningParams.openingMode;
                    } else {
                        mode = params.openingMode;
                    }

                    // Mode 1 adds a READABLE tag under SIXTEEN_ID whose single byte is the mode
                    // value, 1.
                    if (mode == 1) {
                        ArrayList<KeyTag.AccessFlag> zeroSizeFlagEnum = new ArrayList<>();
                        zeroSizeFlagEnum.add(KeyTag.AccessFlag.READABLE);
                        TagId openingModeId = new TagId(TagId.SIXTEEN_ID);
                        KeyTag openingMode = new KeyTag(openingModeId, new byte[]{(byte) mode}, zeroSizeFlagEnum, false);
                        mk.keyTags.put(openingModeId, openingMode);
                    }

                    // The key passes only if the TWO_ID tag is a non-empty hex string of exactly
                    // 32 characters and the ONE_ID tag is non-empty hex of any length; a
                    // 30-character TWO_ID value or a null key fails with 402.
                    boolean keyFilled = false;
                    if (mk != null) {
                        keyFilled = true;
                        TagId readKeyId = new TagId(TagId.TWO_ID);
                        TagId writeKeyId = new TagId(TagId.ONE_ID);

                        if (!mk.keyTags.containsKey(readKeyId) ||
                                TextUtils.isEmpty(mk.keyTags.get(readKeyId).getValueString()) ||
                                !HexUtils.isHex(mk.keyTags.get(readKeyId).getValueString()) ||
                                mk.keyTags.get(readKeyId).getValueString().length() != 32) {
                            keyFilled = false;
                        }

                        if (!mk.keyTags.containsKey(writeKeyId) ||
                                TextUtils.isEmpty(mk.keyTags.get(writeKeyId).getValueString()) ||
                                !HexUtils.isHex(mk.keyTags.get(writeKeyId).getValueString())) {
                            keyFilled = false;
                        }
                    }

                    if (!keyFilled) {
                        logger.error("Provided key is not valid");
                        callOnFailure(new JustinException(402));
                    } else {
                        executeConnectPeripheral(AbstractJustinBleFacade.this, mContext, peripheral, mk);
                    }
                } else {
                    logger.debug("Timeout reached with no locks found");
                    callOnFailure(new JustinException(410));
                }
            }
        };

        // Start a fresh scan that ticks every 500 ms until the 10 s timeout
        LollipopScanner leScanner = new LollipopScanner(deviceScanner.context);
        deviceScanner.scanner = leScanner;
        leScanner.listener = scanListener;
        DeviceList foundDevices = leScanner.deviceList;
        if (foundDevices != null) {
            // The new scanner's device list is emptied so that earlier results cannot be reported
            // again.
            foundDevices.devices.clear();
        }
        leScanner.attempts = 0;
        // 10000 / 500 gives a budget of 20 scan ticks.
        leScanner.maxAttempts = 10000 / 500.0F;
        leScanner.handler = new Handler(Looper.getMainLooper());
        leScanner.handler.postDelayed(leScanner.scanTask, 500L);
        // The scanning flag is set before startScan begins delivering results.
        leScanner.scanning.set(true);
        leScanner.startScan();
    }

    /**
     * Static so that OpeningConnectionCallback can call it again for a retry; once the attempt has
     * finished, the call only logs.
     */
    public static void executeConnectPeripheral(AbstractJustinBleFacade facade, Context context,
                                                BleScanResult peripheral, MobileKey key) {
        if (!facade.getRunningState()) {
            facade.logger.debug("Executed executeConnectPeripheral when Running = false");
        } else {
            facade.logger.debug("<CONNECTING> - " + peripheral.getAddress());
            JustinBleService bleService = facade.mJustinBleService;
            Loggers.create(ManagerRegistry.class);
            new BleManagerConfig();
            ConnectionManager manager;
            // Peripherals without valid manufacturer data go to the LEGACY manager and all others
            // to BLUENET.
            if (!peripheral.isValidManufacturerData()) {
                // putIfAbsent keeps the first manager created for each protocol type, so later
                // calls reuse it (with its original context, service and peripheral) and only
                // update its address provider; the newly built manager is discarded.
                ManagerRegistry.managers.putIfAbsent(ManagerRegistry.ProtocolType.LEGACY,
                        new LegacyConnectionManager(context, bleService, peripheral));
                manager = ManagerRegistry.managers.get(ManagerRegistry.ProtocolType.LEGACY);
            } else {
                ManagerRegistry.managers.putIfAbsent(ManagerRegistry.ProtocolType.BLUENET,
                        new BluenetConnectionManager(context, bleService, peripheral));
                manager = ManagerRegistry.managers.get(ManagerRegistry.ProtocolType.BLUENET);
            }
            manager.setDeviceAddressProvider(peripheral);
            facade.masterDeviceManager = manager;
            // The connection result arrives in OpeningConnectionCallback, which carries the same
            // peripheral and key so a retry can reconnect without scanning.
            manager.connect2(key, 3, new OpeningConnectionCallback(facade, context, peripheral, key));
        }
    }

    /**
     * Always logs, but acts only while running, so whichever of timeout, empty scan or connection
     * failure comes first is reported and any later one is only logged.
     */
    public final void callOnFailure(final JustinException error) {
        logger.error(error.getLocalizedMessage());

        if (!getRunningState())
            return;
        finishExecutionTasks();
        if (masterDeviceManager != null) {
            masterDeviceManager.cancel();
        }
        // Posted after finishExecutionTasks has cleared the handler, so this delivery is not
        // removed along with the timeout.
        handlerMainProcess.post(new Runnable() {
            @Override
            public void run() {
                if (startProcessCallbacks != null) {
                    startProcessCallbacks.onFailure(error);
                    startProcessCallbacks = null;
                }
            }
        });
    }

    /**
     * Disconnects and unbinds the service, clears the running flag, drops pending main-thread
     * posts and stops the scanner; both the success path and the failure path call it.
     */
    public final void finishExecutionTasks() {
        logger.debug("finishExecutionTasks");
        if (mJustinBleService != null) {
            mJustinBleService.disconnect();
        }

        try {
            if (mServiceConnection != null) {
                // unbindService throws if the connection is not bound; the service reference is
                // cleared in either case.
                mContext.unbindService(mServiceConnection);
            }
        } catch (RuntimeException re) {
            logger.debug("Service not registered");
        } finally {
            mJustinBleService = null;
        }

        ModeRegistry.setEnabled(ModeRegistry.Technology.BLE, false);

        if (handlerMainProcess != null) {
            handlerMainProcess.removeCallbacksAndMessages(null);
        }
        if (mJustinDeviceScanner != null) {
            mJustinDeviceScanner.stop();
        }
    }

    // Code to manage Service lifecycle
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            JustinBleService bleService = ((JustinBleService.LocalBinder) service).getService();
            mJustinBleService = bleService;
            boolean initialized = false;
            if (bleService.mBluetoothManager == null
                    && (bleService.mBluetoothManager = (BluetoothManager) bleService.getSystemService("bluetooth")) == null) {
                bleService.logger.error("Unable to initialize BluetoothManager.");
            } else if ((bleService.mBluetoothAdapter = bleService.mBluetoothManager.getAdapter()) == null) {
                bleService.logger.error("Unable to obtain a BluetoothAdapter.");
            } else {
                initialized = true;
            }
            if (!initialized) {
                logger.error("Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mJustinBleService = null;
        }
    };
}
