/* Stand-in for the TELMEREX mobile SDK's BleController (not served): the BLE library facade the
 * transport layer drives, run on the SDK's BLE classes (BleStateMachine, GattSession). Each active
 * credential is a GATT service on the phone whose UUID carries the credential id; a reader writes
 * its command to COMMAND and reads the answer from RESPONSE. Writes of a reader reach the
 * transport listener as data; the answers the transport sends are put in RESPONSE. Nothing is
 * reported that the reader did not do. */
package com.telmerex.mobile.sdk.ble;

import android.content.Context;

import com.telmerex.mobile.sdk.transport.Transport;
import com.telmerex.mobile.sdk.transport.TransportTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleController implements BleCallback {
    /** Service UUIDs are this prefix with the credential id as their lower 64 bits. */
    public static final long SERVICE_UUID_MSB = 0x0000FDB4_0000_1000L;
    public static final UUID COMMAND = UUID.fromString("0000fdb5-0000-1000-8000-00805f9b34fb");
    public static final UUID RESPONSE = UUID.fromString("0000fdb6-0000-1000-8000-00805f9b34fb");

    public Transport listener;
    private final BleStateMachine controller;
    private final Map<Long, TransportTypes.AppIdMode> modes = new HashMap<>();
    private BleLibConfig.LibMode mode = BleLibConfig.LibMode.BleLibModeSlave;
    private BleLibConfig.PowerLevel powerLevel = BleLibConfig.PowerLevel.BleLibPowerLevelHigh;
    private int rssiThreshold;

    public BleController(Context context) {
        this.controller = new BleStateMachine(context, this);
        controller.requestedMode = mode;
    }

    public static UUID serviceUuid(long credentialId) {
        return new UUID(SERVICE_UUID_MSB, credentialId);
    }

    /** Offers the credential's service to readers. */
    public boolean activate(long credentialId, TransportTypes.AppIdMode appIdMode) {
        UUID uuid = serviceUuid(credentialId);
        synchronized (modes) {
            modes.put(credentialId, appIdMode);
        }
        if (!controller.hasService(uuid)) {
            ArrayList<GattCharacteristicWrapper> characteristics = new ArrayList<>();
            characteristics.add(new GattCharacteristicWrapper(250, uuid, COMMAND, BleStates.AccessMode.BleAccessWriteOnly));
            characteristics.add(new GattCharacteristicWrapper(250, uuid, RESPONSE, BleStates.AccessMode.BleAccessReadOnly));
            controller.addService(uuid, characteristics, uuid);
        }
        try {
            return controller.serviceManager.enableService(uuid);
        } catch (Exception e) {
            throw new BleException(e);
        }
    }

    public boolean enable(long credentialId, TransportTypes.AppIdMode appIdMode) {
        return activate(credentialId, appIdMode);
    }

    public boolean sendChecked(long credentialId, TransportTypes.AppIdMode appIdMode) {
        return activate(credentialId, appIdMode);
    }

    /** Whether the credential's service is offered. */
    public boolean send(long credentialId, TransportTypes.AppIdMode appIdMode) {
        return controller.hasService(serviceUuid(credentialId));
    }

    /** Stops offering the credential's service. */
    public boolean receive(long credentialId, TransportTypes.AppIdMode appIdMode) {
        synchronized (modes) {
            modes.remove(credentialId);
        }
        return controller.serviceManager.disableService(serviceUuid(credentialId));
    }

    /** Puts an answer for the reader in RESPONSE. */
    public boolean send(long credentialId, TransportTypes.AppIdMode appIdMode, byte[] data, int offset) {
        byte[] answer = Arrays.copyOfRange(data, offset, data.length);
        return controller.writeCharacteristic(serviceUuid(credentialId), RESPONSE, answer, 0);
    }

    public boolean isReady() {
        return controller.isLeSupported() && controller.serviceManager.isServerOpen();
    }

    public BleLibConfig.LibMode getMode() {
        return mode;
    }

    public void setMode(BleLibConfig.LibMode mode) {
        this.mode = mode;
        controller.requestedMode = mode;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }

    public void setRssiThreshold(int rssiThreshold) {
        this.rssiThreshold = rssiThreshold;
        controller.advertiser.rssiThreshold = rssiThreshold;
    }

    public BleLibConfig.PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public boolean setPowerLevel(BleLibConfig.PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
        controller.powerLevel = powerLevel;
        return true;
    }

    public void stop() {
        controller.disableServices();
    }

    public void close() {
        stop();
        controller.serviceManager.stop();
    }

    private long credentialId(BleService service) {
        return service.getUuid().getLeastSignificantBits();
    }

    private TransportTypes.AppIdMode modeOf(long credentialId) {
        synchronized (modes) {
            TransportTypes.AppIdMode m = modes.get(credentialId);
            return m == null ? TransportTypes.AppIdMode.ProjectIdMode : m;
        }
    }

    @Override
    public void onStateChanged(BleStates.BleState newState) {
        if (listener == null) {
            return;
        }
        TransportTypes.StateEvent event;
        switch (newState) {
            case BleStateInitDone:
                event = TransportTypes.StateEvent.INIT_DONE;
                break;
            case BleStateIdle:
            case BleStateAdvertising:
            case BleStateScanning:
                event = TransportTypes.StateEvent.ENABLED;
                break;
            case BleStateDisabled:
            case BleStateTurningOff:
            case BleStateWaitForRadio:
                event = TransportTypes.StateEvent.DISABLED;
                break;
            case BleStateConnected:
                event = TransportTypes.StateEvent.CONNECTED;
                break;
            case BleStateDisconnected:
                event = TransportTypes.StateEvent.DISCONNECTED;
                break;
            case BleStateErrorNotActivated:
                event = TransportTypes.StateEvent.ERROR_NOT_ACTIVATED;
                break;
            case BleStateErrorNotSupported:
                event = TransportTypes.StateEvent.ERROR_NOT_SUPPORTED;
                break;
            case BleStateErrorGeneral:
            case BleStateErrorGattServerNotFound:
                event = TransportTypes.StateEvent.ERROR_GENERAL;
                break;
            default:
                event = TransportTypes.StateEvent.UNKNOWN;
        }
        listener.attach(TransportTypes.TransportKind.BLE, event);
    }

    /** The credential's service is offered; a reader may connect to it. */
    @Override
    public void onPacketSent(BleService service) {
        if (listener != null) {
            long id = credentialId(service);
            listener.open(TransportTypes.TransportKind.BLE, id, modeOf(id));
        }
    }

    /** The credential's service is no longer offered. */
    @Override
    public void onPacketAcked(BleService service) {
        if (listener != null) {
            long id = credentialId(service);
            listener.close(TransportTypes.TransportKind.BLE, id, modeOf(id));
        }
    }

    /** Readers may read RESPONSE at any time. */
    @Override
    public boolean onPacketReceived(BleService service, GattCharacteristicWrapper characteristic, UUID peer, int offset) {
        return true;
    }

    /** A reader wrote a command. */
    @Override
    public void onFilterMatched(BleService service, GattCharacteristicWrapper characteristic, UUID peer, int offset) {
        if (listener != null && COMMAND.equals(characteristic.getUuid())) {
            long id = credentialId(service);
            byte[] command = Arrays.copyOf(characteristic.readBuffer, characteristic.committedLength);
            listener.write(TransportTypes.TransportKind.BLE, id, modeOf(id), command, peer);
        }
    }

    /** A reader read the whole answer. */
    @Override
    public void onFilterRejected(BleService service, GattCharacteristicWrapper characteristic, UUID peer, int offset) {
    }

    @Override
    public void onModeChanged(BleLibConfig.LibMode newMode) {
        this.mode = newMode;
    }
}
