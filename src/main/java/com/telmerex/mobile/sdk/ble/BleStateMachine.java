/*
 * Drives the library's BLE lifecycle. Adapter broadcasts go to handleAdapterState, which turns the
 * adapter state and any pending mode switch into a BleState. updateState then acts on that state
 * through the GattSession and BleScanHandler and reports it to the BleCallback. The session is
 * handed this object as its BitReader, and connection and service events come back through it into
 * updateState. Scanning restarts whenever the machine settles on Idle with at least one enabled
 * service. A failure in updateState sets ErrorGeneral and runs updateState once more.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telmerex.mobile.sdk.ble.BleLibConfig.LibMode;
import com.telmerex.mobile.sdk.ble.BleLibConfig.PowerLevel;
import com.telmerex.mobile.sdk.ble.BleStates.AdapterState;
import com.telmerex.mobile.sdk.ble.BleStates.BleState;
import com.telmerex.mobile.sdk.ble.BleStates.ConnectionState;
import com.telmerex.mobile.sdk.ble.BleStates.ServiceState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

final class BleStateMachine implements BitReader {

    static {
        HandlerHolder.getInstance();
    }

    public AdapterWrapper adapterWrapper;
    public BleScanHandler advertiser;
    /**
     * Set by handleAdapterState, by the connection and service callbacks, and by updateState
     * itself.
     */
    public BleStates.BleState bleState;
    public BluetoothManager bluetoothManager;
    public GattSession serviceManager;
    public DeviceHolder callbackHelper;
    public Context context;
    public BleStates.AdapterState adapterState;
    public boolean leSupported;
    public BleLibConfig.LibMode currentMode;
    public BleLibConfig.PowerLevel powerLevel;
    /**
     * Has no initial value. handleAdapterState copies it into currentMode, the scan handler and
     * the session when the adapter reaches On and the mode is allowed.
     */
    public BleLibConfig.LibMode requestedMode;
    public BleCallback listener;
    /**
     * Holds at most one UUID, set by setUuidFilter, and is passed to every scan start.
     */
    public ArrayList<UUID> serviceUuids;

    /**
     * Only adapter STATE_CHANGED broadcasts move the state machine, and only when
     * handleAdapterState reports a real change. A receiver cannot rethrow, so a failure in
     * updateState moves the state machine to ErrorGeneral here.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null
                        && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    if (BleStateMachine.this.handleAdapterState()) {
                        try {
                            BleStateMachine.this.updateState();
                        } catch (BleLibException exception) {
                            BleStateMachine.this.bleState = BleState.BleStateErrorGeneral;
                            try {
                                BleStateMachine.this.updateState();
                            } catch (BleLibException e2) {
                            }

                        }
                    }
                }

            }
        }
    };


    /**
     * Throws BleLibException when the context is null or the system has no BluetoothManager. The
     * advertiser is built last because it takes the initial mode and power level set just above
     * it.
     */
    public BleStateMachine(Context context, BleCallback bleCallback) throws BleLibException {
        this.context = context;
        if (this.context == null) {
            throw new BleLibException("Context not valid");
        }
        this.serviceUuids = new ArrayList(1);
        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        if (this.bluetoothManager == null) {
            throw new BleLibException("No Bluetooth Support found");
        }
        this.adapterWrapper = new AdapterWrapper(this.bluetoothManager);
        this.callbackHelper = new DeviceHolder();
        this.serviceManager = new GattSession(this.context, this.bluetoothManager,
                this.adapterWrapper, this.callbackHelper, this);
        this.context.registerReceiver(this.stateReceiver,
                new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        this.listener = bleCallback;
        this.currentMode = LibMode.BleLibModeMaster;
        this.powerLevel = PowerLevel.BleLibPowerLevelHigh;
        this.bleState = BleState.BleStateWaitForRadio;
        this.adapterState = AdapterState.BleAdapterStateUnknown;
        // Read once. isLeSupported overrides it with true on an emulator.
        this.leSupported = this.context.getPackageManager().hasSystemFeature(
                "android.hardware.bluetooth_le");
        this.advertiser = new BleScanHandler(this, this.callbackHelper,
                this.adapterWrapper, this.serviceManager, this.currentMode,
                this.powerLevel);

    }

    /**
     * The listener is told first. Then, unless a reset is running, the loss of the last enabled
     * service moves the machine to Disabled. updateState then tears the session down and returns
     * to WaitForRadio.
     */
    @Override
    public void onServiceDisabled(BleService service) {
        if (this.listener != null) {
            this.listener.onPacketAcked(service);
        }
        if (this.bleState != BleState.BleStateReset) {
            try {
                if (!this.serviceManager.hasEnabledService()) {
                    this.bleState = BleState.BleStateDisabled;
                    updateState();
                }
            } catch (BleLibException e) {
                this.bleState = BleState.BleStateErrorGeneral;
                try {
                    updateState();
                } catch (BleLibException e2) {
                }
            }
        }
    }

    @Override
    public void onServiceEnabled(BleService service) {
        if (this.listener != null) {
            this.listener.onPacketSent(service);
        }
    }

    @Override
    public void onFilterRejected(BleService bleService, GattCharacteristicWrapper characteristic, UUID uuid, int i) {
        if (this.listener != null) {
            this.listener.onFilterRejected(bleService, characteristic, uuid, i);
        }
    }

    @Override
    public void onFilterMatched(BleService bleService, GattCharacteristicWrapper characteristic, UUID uuid, int i) {
        if (this.listener != null) {
            this.listener.onFilterMatched(bleService, characteristic, uuid, i);
        }
    }

    /**
     * Requires the service to exist and be Enabled, then takes the first characteristic with a
     * matching UUID. The data goes through writeAt and then swapBuffers, in that order. Returns
     * true whenever it does not throw.
     */
    public boolean writeCharacteristic(UUID serviceUuid, UUID uuid, byte[] toBeWritten, int size)
            throws BleLibException {
        BleService service = this.serviceManager.findService(serviceUuid);
        if (service == null) {
            throw new ServiceNotFoundException("Service not found");
        } else if (service.state != BleStates.ServiceState.ServiceStateEnabled) {
            throw new ServiceStateException("Service in wrong state");
        } else {
            GattCharacteristicWrapper foundCharacteristic = null;
            Iterator<GattCharacteristicWrapper> i = service.characteristics.iterator();
            while (i.hasNext()) {
                GattCharacteristicWrapper currentElement = i.next();
                if (currentElement.getUuid().equals(uuid)) {
                    foundCharacteristic = currentElement;
                    break;
                }
            }
            if (foundCharacteristic == null) {
                throw new CharacteristicNotFoundException("Characteristic not found");
            } else {
                foundCharacteristic.writeAt(toBeWritten, size);
                foundCharacteristic.swapBuffers();
                return true;
            }
        }
    }

    @Override
    public boolean onPacketReceived(BleService bleService, GattCharacteristicWrapper characteristic, UUID uuid, int i) {
        if (this.listener != null) {
            return this.listener.onPacketReceived(bleService, characteristic, uuid, i);
        }
        return false;
    }

    /**
     * Replaces the filter rather than appending to it, and null is rejected.
     */
    public void setUuidFilter(UUID uuid) throws BleLibException {
        if (uuid != null) {
            this.serviceUuids.clear();
            this.serviceUuids.add(uuid);
            return;
        }
        throw new BleLibException("Scanning or Adv data must not be null");
    }

    public boolean isLeSupported() {
        if (EmulatorDetector.isEmulator()) {
            return true;
        }
        return this.leSupported;
    }

    @Override
    public void onConnectionStateChanged(ConnectionState state) {
        switch (state) {
            case BleConnectionStateConnected:
                this.bleState = BleState.BleStateConnected;
                break;
            case BleConnectionStateDisconnected:
                this.bleState = BleState.BleStateDisconnected;
                break;
            default:
                break;
        }
        try {
            updateState();
        } catch (BleLibException e) {
            this.bleState = BleState.BleStateErrorGeneral;
            try {
                updateState();
            } catch (BleLibException e2) {
            }
        }
    }

    @Override
    public void onServiceAdded(BleService service) {
        try {
            finishEnablingServices();
        } catch (BleLibException e) {
            this.bleState = BleState.BleStateErrorGeneral;
            try {
                updateState();
            } catch (BleLibException e2) {
            }
        }
    }

    /**
     * Acts on the current bleState and then reports it. Cases that leave newState at Unknown keep
     * bleState as it is. Every exception reaches the caller wrapped in BleLibException.
     */
    public final void updateState() throws BleLibException {
        // Unknown here means "keep bleState". A case that picks a state assigns newState instead.
        BleState newState = BleState.BleStateUnknown;
        // The resting state the machine falls back to after a connection or disconnection.
        BleState next = BleState.BleStateIdle;
        try {
            switch (this.bleState) {
                case BleStateBleAdapterReady:
                    // InitDone is not Idle, so the scan at the end of this method does not start
                    // from this case.
                    this.serviceManager.start();
                    newState = BleState.BleStateInitDone;
                    break;
                // Stops the session and scanning and disconnects. The lock is released even when
                // one of these throws, and the error then propagates wrapped. bleState stays
                // TurningOff.
                case BleStateTurningOff:
                    try {
                        this.serviceManager.stop();
                        this.advertiser.stop();
                        this.advertiser.disconnect();
                    } finally {
                        this.serviceManager.releaseLock();
                    }
                    break;
                case BleStateIdle:
                    // Scanning is stopped first. The tail of this method starts it again with the
                    // current filter if any service is enabled.
                    this.advertiser.stop();
                    break;
                case BleStateDisabled:
                    // connection errors while shutting down are ignored, the session is released anyway
                    try {
                        this.serviceManager.reset();
                        this.advertiser.stop();
                        this.advertiser.disconnect();
                        this.serviceManager.releaseLock();
                    } catch (BleConnectException e) {
                    } finally {
                        this.serviceManager.releaseLock();
                    }
                    // WaitForRadio holds until the next adapter change arrives through
                    // handleAdapterState.
                    newState = BleState.BleStateWaitForRadio;
                    break;
                case BleStateConnected:
                    // A connection is reported to the listener as Idle, not Connected.
                    newState = next;
                    break;
                case BleStateErrorGeneral:
                    try {
                        this.serviceManager.stop();
                        this.advertiser.stop();
                    } catch (BleConnectException e) {
                    } finally {
                        this.serviceManager.releaseLock();
                    }
                    // Assigned directly, so the listener sees ErrorNotActivated rather than
                    // ErrorGeneral.
                    this.bleState = BleState.BleStateErrorNotActivated;
                    break;
                case BleStateUnknown:
                    // Clears the session's current service and both characteristics, so nothing
                    // later writes through stale references.
                    this.advertiser.stopIfMaster();
                    this.serviceManager.currentService = null;
                    this.serviceManager.readCharacteristic = null;
                    this.serviceManager.writeCharacteristic = null;
                    break;
                default:
                    break;
            }
            if (newState != BleState.BleStateUnknown) {
                this.bleState = newState;
            }
            if (this.listener != null) {
                this.listener.onStateChanged(this.bleState);
            }
            // Disconnected is reported once and then replaced by Idle before the scan check below.
            if (this.bleState == BleState.BleStateDisconnected) {
                this.bleState = next;
            }
            if (this.bleState == next && this.serviceManager.hasEnabledService()) {
                this.advertiser.startScan(this.serviceUuids);
            }
        } catch (BleConnectException e) {
            throw new BleLibException(e);
        } catch (ServiceNotFoundException e2) {
            throw new BleLibException(e2);
        } catch (ServiceStateException e22) {
            throw new BleLibException(e22);
        } catch (Exception e3) {
            throw new BleLibException(e3);
        }
    }

    public boolean hasService(UUID uuid) throws BleLibException {
        // Held under the session lock so the lookup does not run while services are being added or
        // disabled.
        synchronized (this.serviceManager.lock) {
            if (this.serviceManager.findService(uuid) == null) {
                return false;
            }
            return true;
        }
    }

    public void addService(UUID uuid, ArrayList<GattCharacteristicWrapper> characteristics, UUID uuid2)
            throws ServiceAlreadyFoundException, ServiceCreateException {
        // Built before taking the lock. A ServiceCreateException therefore leaves the service list
        // unchanged.
        BleService service = new BleService(uuid, characteristics, uuid2);
        synchronized (this.serviceManager.lock) {
            boolean found = false;
            // A duplicate UUID throws. Otherwise the service enters the list as Added, and
            // enabling happens later.
            Iterator it = this.serviceManager.services.iterator();
            while (it.hasNext()) {
                if (((BleService) it.next()).getUuid().equals(service.getUuid())) {
                    found = true;
                }
            }
            if (found) {
                throw new ServiceAlreadyFoundException("Service already found.");
            }
            service.state = BleStates.ServiceState.ServiceStateAdded;
            this.serviceManager.services.add(service);
        }
    }

    /**
     * UUIDs are copied first so the loop does not walk the live list while disableService runs. A
     * failure on one service is ignored and the rest are still tried. The lock is held throughout.
     */
    public void disableServices() {
        GattSession tempManager = this.serviceManager;
        synchronized (tempManager.lock) {
            ArrayList<UUID> serviceListCopy = new ArrayList(tempManager.services.size());
            Iterator iterator = tempManager.services.iterator();
            while (iterator.hasNext()) {
                serviceListCopy.add(((BleService) iterator.next()).getUuid());
            }
            iterator = serviceListCopy.iterator();
            while (iterator.hasNext()) {
                UUID uuid = (UUID) iterator.next();
                try {

                    tempManager.disableService(uuid);

                } catch (BleLibException e) {
                }
            }
        }
    }

    /**
     * Does nothing unless the adapter is On. Services waiting in Enabled_BLE_not_ready are
     * collected under the lock and enabled after it is released, still inside serverLock. A
     * failing enableService stops the loop, so later services stay waiting.
     */
    public void enableReadyServices() throws BleLibException {
        GattSession tempManager = this.serviceManager;
        synchronized (tempManager.serverLock) {
            if (tempManager.adapterWrapper.getAdapterState() == AdapterState.BleAdapterStateOn) {
                ArrayList<UUID> serviceListCopy = new ArrayList(10);
                synchronized (tempManager.lock) {
                    Iterator iterator = tempManager.services.iterator();
                    while (iterator.hasNext()) {
                        BleService service = (BleService) iterator.next();
                        if (service.state == ServiceState.ServiceStateEnabled_BLE_not_ready) {

                            serviceListCopy.add(service.getUuid());
                        }
                    }
                }
                Iterator iterator = serviceListCopy.iterator();
                while (iterator.hasNext()) {
                    tempManager.enableService((UUID) iterator.next());
                }
            }
        }
    }

    /**
     * Moves every Enabling service to Enabled under the lock. Notifications run after the lock is
     * released. Scanning starts if any service is enabled.
     */
    public final void finishEnablingServices() throws BleLibException {
        GattSession tempManager = this.serviceManager;
        ArrayList<BleService> enabledServices = new ArrayList(10);
        synchronized (tempManager.lock) {
            for (BleService service : tempManager.services) {
                if (service.state == ServiceState.ServiceStateEnabling) {
                    service.state = ServiceState.ServiceStateEnabled;
                    enabledServices.add(service);
                }
            }
        }
        for (BleService service : enabledServices) {
            // Read again on each pass, so a callback set or cleared meanwhile takes effect.
            BitReader callback = tempManager.callback;
            if (callback != null) {
                callback.onServiceEnabled(service);
            }
        }
        if (this.serviceManager.hasEnabledService()) {
            this.advertiser.startScan(this.serviceUuids);
        }
    }

    /**
     * Returns false when the adapter state equals the last one seen, so a repeated broadcast does
     * not rerun updateState. Without LE support every change ends in ErrorNotSupported.
     */
    public final boolean handleAdapterState() {
        AdapterState newState = this.adapterWrapper.getAdapterState();
        if (newState == this.adapterState) {
            return false;
        }
        this.adapterState = newState;
        if (!isLeSupported()) {
            this.bleState = BleState.BleStateErrorNotSupported;
            return true;
        }
        switch (newState) {
            case BleAdapterStateTurningOn:
                this.bleState = BleState.BleStateWaitForRadio;
                break;
            case BleAdapterStateOn:
                LibMode activeMode = this.currentMode;
                LibMode tempLibMode = this.requestedMode;
                // A mode switch is tried only on a transition to On with a pending mode that
                // differs from the active one.
                if (activeMode != tempLibMode) {
                    boolean modeAllowed = false;
                    if (this.adapterWrapper.getAdapterState() == AdapterState.BleAdapterStateOn
                            && isLeSupported()) {
                        // by declaration order of LibMode: the first mode needs multiple advertisement support
                        switch (tempLibMode.ordinal()) {
                            // On the simulator, multiple advertisement counts only while its state
                            // is On.
                            case 0: {
                                AdapterWrapper wrapper = this.adapterWrapper;
                                boolean multipleAdvSupported;
                                if (AdapterWrapper.useSimulator) {
                                    SimulatedAdapter simulator = wrapper.simulator;
                                    multipleAdvSupported = simulator.state != BluetoothAdapter.STATE_ON
                                            ? false : simulator.multipleAdvSupported;
                                } else {
                                    multipleAdvSupported = wrapper.adapter.isMultipleAdvertisementSupported();
                                }
                                modeAllowed = multipleAdvSupported;
                                break;
                            }
                            case 1:
                                modeAllowed = true;
                                break;
                            // Any other ordinal is refused, and currentMode stays as it was.
                            default:
                                break;
                        }
                    }
                    if (modeAllowed) {
                        this.currentMode = tempLibMode;
                        this.advertiser.mode = tempLibMode;
                        this.serviceManager.mode = tempLibMode;
                        if (this.listener != null) {
                            this.listener.onModeChanged(tempLibMode);
                        }
                    }
                }
                // Set whether or not the switch was allowed. When it was refused, updateState
                // starts the session in the old mode.
                this.bleState = BleState.BleStateBleAdapterReady;
                break;
            case BleAdapterStateTurningOff:
                this.bleState = BleState.BleStateTurningOff;
                break;
            case BleAdapterStateOff:
                // Off from any state other than TurningOff becomes TurningOffForced. After
                // TurningOff it becomes ErrorNotActivated.
                if (this.bleState != BleState.BleStateTurningOff) {
                    this.bleState = BleState.BleStateTurningOffForced;
                    break;
                } else if (this.bleState == BleState.BleStateTurningOffForced) {
                    return true;
                } else {
                    this.bleState = BleState.BleStateErrorNotActivated;
                    break;
                }
            default:
                break;
        }
        return true;
    }

}
