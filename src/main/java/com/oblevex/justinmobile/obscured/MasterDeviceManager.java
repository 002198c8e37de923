/*
 * Base class that runs one connection attempt at a time. connect2 resets the shared state, builds
 * the subclass's state machine and handlers, arms a 3000 ms connect timeout and opens a GATT
 * client to the address from BleScanResult. It then registers a receiver that passes broadcasts to
 * handleIntent. Results reach the caller's ConnectionCallback only through internalCallback.
 * cancel and disconnectWithError tear down the receiver, the GATT client and the flow state.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.lang.reflect.Method;

public abstract class MasterDeviceManager implements ConnectionManager {
    public Logger logger = LogProvider.get(MasterDeviceManager.class);
    public Context context;
    public JustinBleService bleService;
    public MobileKey mobileKey;
    public StateMachine<TextMessage> stateMachine;
    public TextMessage flowState;
    public Handler timeoutHandler;
    public BroadcastReceiver bluetoothReceiver;
    public ConnectionCallback callback;
    /**
     * Each callback first checks the running flag and then clears it, so only the first success or
     * error of an attempt reaches the caller. onError tests for a null handler because
     * disconnectWithError can run before connect2 creates it.
     */
    public final ConnectionCallback internalCallback = new ConnectionCallback() {
        @Override
        public void onSuccess(AuditTrail value) {
            if (connectionState.isRunning()) {
                connectionState.setRunning(false);
                timeoutHandler.removeCallbacksAndMessages(null);

                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        }

        @Override
        public void onError(JustinException e, boolean resetConnection) {
            if (connectionState.isRunning()) {
                connectionState.setRunning(false);

                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                }
                if (callback != null) {
                    callback.onError(e, resetConnection);
                }
            }
        }
    };
    /**
     * This object is shared with the protocol that BleMasterFlow creates, so both see the same
     * running and connected flags.
     */
    public ConnectionState connectionState;
    public AbstractKeyConnection protocol;
    public BleScanResult deviceAddressProvider;

    public MasterDeviceManager(final Context context, final JustinBleService bleService, final BleScanResult deviceAddressProvider) {
        this.context = context;
        this.bleService = bleService;
        connectionState = new ConnectionState();
        this.deviceAddressProvider = deviceAddressProvider;
        flowState = new TextMessage();
    }

    @Override
    public void connect2(final MobileKey mobileKey, final int timeout, final ConnectionCallback callback) {
        // Running is set first so that internalCallback accepts a result even from the early error
        // path below.
        connectionState.setRunning(true);
        connectionState.setConnected(false);
        this.mobileKey = mobileKey;
        this.callback = callback;
        // protocol is cleared so the disconnect action's 406 check cannot see a connection left
        // from an earlier attempt.
        protocol = null;

        if (bleService == null) {
            disconnectWithError(new JustinException(500), false, false);
        } else {
            logger.warn("Starting flow version ");
            buildStateMachine();
            registerStateHandlers();

            // The version and error from any earlier attempt are cleared before the machine
            // starts.
            flowState.value = null;
            flowState.exception = null;
            flowState.setState(ProtocolDefinitions.ProtocolState.IDLE);
            stateMachine.start(true, flowState);

            // The handler runs on the main looper. If no GATT-connected broadcast cancels it
            // within 3000 ms, the attempt fails with code 400, the GATT client is torn down and
            // resetConnection is true.
            timeoutHandler = new Handler(context.getMainLooper());
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logger.warn("FIRED timeout de 3000");
                    if (!connectionState.isConnected()) {
                        logger.warn("Not connected yet after 3000 ms");
                        disconnectWithError(new JustinException(400), true, true);
                    }
                }
            }, 3000L);

            boolean operationReqSuccess = false; // operation result

            // Connect to the device.
            if (deviceAddressProvider != null && deviceAddressProvider.getAddress() != null) {
                final String address = deviceAddressProvider.getAddress();
                if (bleService.mBluetoothAdapter != null && address != null) {
                    // Closing the old client and storing the new one happen under mGattLock, so
                    // they don't interleave with other code that holds the same lock.
                    synchronized (bleService.mGattLock) {
                        // Drop any previous GATT client before opening a new one.
                        if (bleService.mBluetoothGatt != null) {
                            bleService.logger.info("gatt.close() when connect()");
                            bleService.mBluetoothGatt.close();
                            bleService.mBluetoothGatt = null;
                        }
                        final BluetoothDevice remoteDevice = bleService.mBluetoothAdapter.getRemoteDevice(address);
                        if (remoteDevice != null) {
                            // From API 23 the public overload with TRANSPORT_LE is used. Older
                            // versions reach the hidden overload by reflection, and if reflection
                            // fails they fall back to the overload without a transport.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                bleService.logger.info("===== Attempting LE TRANSPORT (Marshmallow) =====");
                                bleService.mBluetoothGatt = remoteDevice.connectGatt(bleService, false, bleService.mGattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                try {
                                    // The transport parameter is hidden before Marshmallow.
                                    bleService.logger.info("===== Attempting LE TRANSPORT (Lollipop - Reflection) =====");
                                    Method connectGattMethod = remoteDevice.getClass()
                                            .getDeclaredMethod("connectGatt", Context.class, boolean.class,
                                                    BluetoothGattCallback.class, int.class);
                                    int transportLe = remoteDevice.getClass().getDeclaredField("TRANSPORT_LE").getInt(null);
                                    bleService.mBluetoothGatt = (BluetoothGatt) connectGattMethod.invoke(remoteDevice, bleService,
                                            Boolean.FALSE, bleService.mGattCallback, transportLe);
                                } catch (Exception e) {
                                    bleService.logger.warn("===== Attempting fallback (Lollipop - Reflection) =====", e);
                                    bleService.mBluetoothGatt = remoteDevice.connectGatt(bleService, false, bleService.mGattCallback);
                                }
                            }
                            bleService.logger.warn("Trying to create a new connection.");
                            // Connecting.
                            bleService.mConnectionState = 1;
                            // This is reached only after connectGatt was called on a device that
                            // was found.
                            operationReqSuccess = true;
                        } else {
                            bleService.logger.warn("Device not found.  Unable to connect.");
                        }
                    }
                } else {
                    bleService.logger.warn("BluetoothAdapter not initialized or unspecified address.");
                }
            }
            // When no connection was requested, a disconnect event is tried first. If sendEvent
            // returns false, the error is reported directly with code 400.
            if (!operationReqSuccess) {
                if (!flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.disconnect)) {
                    disconnectWithError(new JustinException(400), true, false);
                }
            }
            // A finished attempt keeps no receiver.
            if (!connectionState.isRunning()) {
                return;
            }
            // Any earlier receiver is removed first, so one attempt never leaves two receivers
            // registered.
            unregisterReceiver();
            bluetoothReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleIntent(intent);
                }
            };

            // From here, GATT broadcasts that match ProtocolFactory's filter drive the subclass's
            // handleIntent.
            context.registerReceiver(bluetoothReceiver, ProtocolFactory.createGattIntentFilter());
        }
    }

    @Override
    public void setDeviceAddressProvider(BleScanResult deviceAddressProvider) {
        this.deviceAddressProvider = deviceAddressProvider;
    }

    @Override
    public void cancel() {
        logger.warn("Canceling MasterDeviceManager processes...");
        // The running flag is cleared and the callback nulled, so internalCallback reports nothing
        // for the cancelled attempt.
        connectionState.setRunning(false);
        connectionState.setConnected(false);
        unregisterReceiver();
        callback = null;
        mobileKey = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        logger.warn("tryDisconnectGattIfConnected");
        try {
            if (bleService != null) {
                bleService.disconnect();
                bleService.close();
            }
        } catch (Exception e) {
            // Ignored.
        }
        if (flowState != null) {
            flowState.setState(ProtocolDefinitions.ProtocolState.IDLE);
        }
        // An active key session is reset too, since it may still be mid-exchange.
        if (protocol != null) {
            protocol.resetConnection();
        }
        logger.warn("MasterDeviceManager processes cancelled");
    }

    /**
     * Returns whether the receiver was removed. Any exception, such as a receiver that was never
     * registered, is swallowed and gives false.
     */
    public boolean unregisterReceiver() {
        try {
            context.unregisterReceiver(bluetoothReceiver);
            return true;
        } catch (Exception e) {
            // NO-OP
        }
        return false;
    }

    /**
     * The flow state always returns to IDLE. toIDLE decides whether the GATT client is
     * disconnected and closed, and shouldDisconnect is passed on as resetConnection. The error
     * reaches the caller only if the attempt is still running.
     */
    public void disconnectWithError(final JustinException exception, final boolean toIDLE, final boolean shouldDisconnect) {
        mobileKey = null;
        unregisterReceiver();
        // Reset the connection.
        if (flowState != null) {
            flowState.setState(ProtocolDefinitions.ProtocolState.IDLE);
        }

        if (toIDLE) {
            logger.warn("tryDisconnectGattIfConnected");
            try {
                // Disconnect the client.
                if (bleService != null) {
                        bleService.disconnect();
                        bleService.close();
                }
            } catch (Exception e) {
                // Ignored.
            }
        }
        // Notify the final user.
        internalCallback.onError(exception, shouldDisconnect);
    }


    public abstract void handleIntent(final Intent intent);

    /**
     * This must leave stateMachine non-null, because connect2 calls it on every attempt and then
     * starts the machine.
     */
    public abstract void buildStateMachine();

    /**
     * connect2 calls this after buildStateMachine on every attempt.
     */
    public abstract void registerStateHandlers();
}
