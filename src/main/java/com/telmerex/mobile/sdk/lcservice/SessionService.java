/*
 * Ties the file manager, the RF session controller and the shared session state together for the
 * host app. applyConfig stores the RSSI threshold, power level, BLE role, device id and SDK
 * version. activate refuses to start until the last two are non-empty and, for BLE, until a role
 * and an in-range RSSI threshold exist. activate and deactivate drive the controller for the BLE
 * or HCE interface, sendCommand queues commands on that interface's channel, and shutdown clears
 * the cache, session data and device id and releases the controller. Failures reach the caller as
 * ServiceException with an LcErrorCode.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.model.LcErrorCode;
import com.telmerex.mobile.sdk.util.ByteConverter;
import com.telmerex.mobile.sdk.util.HexFormatException;
import com.telmerex.mobile.sdk.ble.BleController;
import com.telmerex.mobile.sdk.ble.BleException;
import com.telmerex.mobile.sdk.ble.BleLibConfig;
import com.telmerex.mobile.sdk.dispatch.SessionController;
import com.telmerex.mobile.sdk.dispatch.TransportEventHandler;
import com.telmerex.mobile.sdk.file2.CardFileException;
import com.telmerex.mobile.sdk.file2.FileObjectManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class SessionService {
    public FileObjectManager fileSystem;
    public SessionController rfController;
    public SessionManager sessionState;

    public SessionService(FileObjectManager fileSystem, SessionController rfController, SessionManager sessionState) {
        this.fileSystem = fileSystem;
        this.rfController = rfController;
        this.sessionState = sessionState;
    }

    /**
     * Any failure reading the records is wrapped first as CardFileException and then reported as
     * GENERAL_ERROR with its message. A null fileSystem fails at requireNonNull with a
     * NullPointerException, which neither catch handles, so it reaches the caller unchanged.
     */
    public ArrayList<AppKey> listFiles() throws ServiceException {
        try {
            Objects.requireNonNull(this.fileSystem);
            try {
                return this.fileSystem.storage.listRecords();
            } catch (Exception cause) {
                throw new CardFileException(cause);
            }
        } catch (CardFileException e) {
            throw new ServiceException(LcErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        }
    }

    /**
     * clearCache runs before the try, so if it throws, the finally steps are skipped. Otherwise
     * the session's file access, the device id and the controller are cleared and released even
     * when flushStorage fails. Because the key becomes an empty array, activate then reports
     * Device Id not set until applyConfig supplies a deviceId again.
     */
    public void shutdown() throws ServiceException {
        this.fileSystem.clearCache();
        try {
            this.fileSystem.flushStorage();
        } catch (Exception e) {
            throw new ServiceException(LcErrorCode.GENERAL_ERROR, e.getLocalizedMessage());
        } finally {
            this.sessionState.fileAccessByKey.clear();
            this.sessionState.setKey(new byte[0]);
            this.rfController.release();
        }
    }

    /**
     * Returns true only when the controller's receive succeeds and tryEnable then succeeds on the
     * chosen interface; tryEnable failing after a successful receive is an error, not false. If
     * the channel is authenticated with lastActivity equal to sessionId and the same mode, it is
     * only marked busy and false is returned without calling the controller.
     */
    public boolean deactivate(long sessionId, ChannelMode channelMode, InterfaceType interfaceType) throws ServiceException {
        LcErrorCode errorCode = LcErrorCode.DEACTIVATE_INTERFACE_ERROR;
        InterfaceType bleInterface = InterfaceType.BLE;
        if (interfaceType == bleInterface) {
            ChannelState channel = this.sessionState.getOrCreateChannel(bleInterface);
            if (channel.authenticated && channel.lastActivity == sessionId && channel.mode == channelMode) {
                channel.busy = true;
                return false;
            } else if (!this.rfController.receive(sessionId, channelMode, bleInterface)) {
                return false;
            } else {
                boolean enabled = this.rfController.session.tryEnable(sessionId, channelMode, bleInterface);
                if (enabled) {
                    return enabled;
                }
                throw new ServiceException(errorCode, "Deactivation on BLE interface failed");
            }
        } else {
            // HCE follows the same three cases as BLE; any other interface is rejected.
            InterfaceType hceInterface = InterfaceType.HCE;
            if (interfaceType == hceInterface) {
                ChannelState hceChannel = this.sessionState.getOrCreateChannel(hceInterface);
                if (hceChannel.authenticated && hceChannel.lastActivity == sessionId && hceChannel.mode == channelMode) {
                    hceChannel.busy = true;
                    return false;
                } else if (!this.rfController.receive(sessionId, channelMode, hceInterface)) {
                    return false;
                } else {
                    if (this.rfController.session.tryEnable(sessionId, channelMode, hceInterface)) {
                        return true;
                    }
                    throw new ServiceException(errorCode, "Deactivation on HCE interface failed");
                }
            } else {
                throw new ServiceException(errorCode, "Unknown interface");
            }
        }
    }

    /**
     * A ServiceException, including the FILE_NOT_FOUND raised for a missing entry, is rethrown as
     * a new one with the same code and detail; any other failure becomes GENERAL_ERROR with no
     * detail.
     */
    public FileAccess readFile(AppKey appKey) throws ServiceException {
        try {
            FileAccess fileAccess = this.sessionState.getFileAccess(appKey);
            if (fileAccess != null) {
                return fileAccess;
            }
            throw new ServiceException(LcErrorCode.FILE_NOT_FOUND);
        } catch (ServiceException e) {
            throw new ServiceException(e.getCode(), e.getDetail());
        } catch (Exception e) {
            throw new ServiceException(LcErrorCode.GENERAL_ERROR);
        }
    }

    /**
     * Only keys present in the map are applied, in the order rssi, powerlevel, bleRole, deviceId,
     * sdkVersion. Each failure throws at once, so settings applied earlier in the same call stay
     * in effect and later ones are not applied. A non-numeric rssi makes Integer.parseInt throw
     * NumberFormatException, which is not turned into a ServiceException.
     */
    public void applyConfig(Map<String, String> map) throws ServiceException {
        LcErrorCode errorCode = LcErrorCode.GENERAL_ERROR;
        String rssi = map.get("rssi");
        String powerLevelValue = map.get("powerlevel");
        String bleRole = map.get("bleRole");
        String deviceId = map.get("deviceId");
        String sdkVersion = map.get("sdkVersion");
        if (rssi != null) {
            int parseInt = Integer.parseInt(rssi);
            TransportEventHandler transportEventHandler = this.rfController.session;
            Objects.requireNonNull(transportEventHandler);
            boolean rssiSet = false;
            // Any exception from setRssiThreshold is swallowed and reported through the rssiSet
            // flag as a failure carrying the raw value.
            try {
                transportEventHandler.bleController.setRssiThreshold(parseInt);
                rssiSet = true;
            } catch (Exception e) {
            }
            if (!rssiSet) {
                throw new ServiceException(errorCode, "Failed to set RSSI value: " + rssi);
            }
        }
        if (powerLevelValue != null) {
            TransportEventHandler transportEventHandler2 = this.rfController.session;
            Objects.requireNonNull(transportEventHandler2);
            boolean powerLevelValid = false;
            // Matching is case-insensitive, so Medium or MEDIUM selects the medium level; high
            // keeps this default.
            BleLibConfig.PowerLevel powerLevel = BleLibConfig.PowerLevel.BleLibPowerLevelHigh;
            if (powerLevelValue.equalsIgnoreCase("high")) {
                powerLevelValid = true;
            } else if (powerLevelValue.equalsIgnoreCase("medium")) {
                powerLevel = BleLibConfig.PowerLevel.BleLibPowerLevelMedium;
                powerLevelValid = true;
            } else if (powerLevelValue.equalsIgnoreCase("low")) {
                powerLevel = BleLibConfig.PowerLevel.BleLibPowerLevelLow;
                powerLevelValid = true;
            } else if (powerLevelValue.equalsIgnoreCase("ultralow")) {
                powerLevel = BleLibConfig.PowerLevel.BleLibPowerLevelUltraLow;
                powerLevelValid = true;
            }
            // Fails when the text matched no level, without calling setPowerLevel, or when
            // setPowerLevel returns false.
            if ((powerLevelValid ? !transportEventHandler2.bleController.setPowerLevel(powerLevel) : true)) {
                throw new ServiceException(errorCode, "Failed to set Power Level value: " + powerLevelValue);
            }
        }
        if (bleRole != null) {
            TransportEventHandler transportEventHandler3 = this.rfController.session;
            Objects.requireNonNull(transportEventHandler3);
            boolean roleSet = false;
            // Role names are matched case-sensitively; any other value fails without touching the
            // current controller.
            if (bleRole.equals("peripheral") || bleRole.equals("central")) {
                try {
                    // The BLE controller is recreated before the new role is applied; it keeps the
                    // RSSI threshold and power level set on the one it replaces.
                    BleController previousController = transportEventHandler3.bleController;
                    transportEventHandler3.bleController.close();
                    transportEventHandler3.bleController = new BleController(transportEventHandler3.context);
                    transportEventHandler3.bleController.setRssiThreshold(previousController.getRssiThreshold());
                    transportEventHandler3.bleController.setPowerLevel(previousController.getPowerLevel());
                    transportEventHandler3.bleController.listener = transportEventHandler3;
                    // roleSet is set before setMode, and a BleException from setMode or from the
                    // rebuild steps turns it back to false.
                    roleSet = true;
                    if (bleRole.equals("peripheral")) {
                        transportEventHandler3.bleController.setMode(BleLibConfig.LibMode.BleLibModeSlave);
                    } else if (bleRole.equals("central")) {
                        transportEventHandler3.bleController.setMode(BleLibConfig.LibMode.BleLibModeMaster);
                    } else {
                        roleSet = false;
                    }
                } catch (BleException e) {
                    roleSet = false;
                }
            }
            if (!roleSet) {
                throw new ServiceException(errorCode, "Failed to set BLE Role value: " + bleRole);
            }
        }
        // deviceId is decoded and stored before sdkVersion is decoded, so a malformed sdkVersion
        // still leaves the new device id in place; either malformed value is reported as
        // GENERAL_ERROR.
        try {
            if (deviceId != null) {
                this.sessionState.setKey(ByteConverter.fromHex(deviceId));
            }
            if (sdkVersion != null) {
                this.sessionState.payload = ByteConverter.fromHex(sdkVersion).clone();
            }
        } catch (HexFormatException e) {
            throw new ServiceException(errorCode, e.getLocalizedMessage());
        }
    }

    /**
     * Both the payload set from sdkVersion and the key set from deviceId must be non-empty; a null
     * key counts as empty. BLE also needs a controller mode described as peripheral or central and
     * an RSSI threshold from -128 to 0 inclusive, so -70 passes while 5 or -129 fail; HCE has no
     * such checks. The result is whatever sendSafely reports once activation succeeds.
     */
    public boolean activate(long sessionId, ChannelMode channelMode, InterfaceType interfaceType) throws ServiceException {
        LcErrorCode errorCode = LcErrorCode.ACTIVATE_INTERFACE_ERROR;
        boolean hasSdkVersion = this.sessionState.getPayload().length > 0;
        if (!hasSdkVersion) {
            throw new ServiceException(errorCode, "SDK Version not set");
        }
        byte[] key = this.sessionState.key;
        boolean hasDeviceId = (key == null ? new byte[0] : key.clone()).length > 0;
        if (!hasDeviceId) {
            throw new ServiceException(errorCode, "Device Id not set");
        }
        InterfaceType bleInterface = InterfaceType.BLE;
        if (interfaceType == bleInterface) {
            SessionController sessionController = this.rfController;
            sessionController.describeMode();
            boolean hasRole = sessionController.describeMode().equals("peripheral") || sessionController.describeMode().equals("central");
            if (!hasRole) {
                throw new ServiceException(errorCode, "No BLE Role set");
            }
            boolean hasRssiThreshold = this.rfController.session.bleController.getRssiThreshold() <= 0 && this.rfController.session.bleController.getRssiThreshold() >= -128;
            if (!hasRssiThreshold) {
                throw new ServiceException(errorCode, "RSSI threshold not set");
            }
            // A failed activation is retried once after resetting the interface
            if (!this.rfController.activate(sessionId, channelMode, bleInterface)) {
                // The reset uses the same receive and tryEnable calls as deactivate, but their
                // results are ignored; only the second activate decides.
                this.rfController.receive(sessionId, channelMode, bleInterface);
                this.rfController.session.tryEnable(sessionId, channelMode, bleInterface);
                if (!this.rfController.activate(sessionId, channelMode, bleInterface)) {
                    throw new ServiceException(errorCode, "Activation on BLE interface failed");
                }
            }
            return this.rfController.sendSafely(sessionId, channelMode, bleInterface);
        } else {
            InterfaceType hceInterface = InterfaceType.HCE;
            // This check comes after the shared id checks, so an unknown interface with a missing
            // id reports the missing id first.
            if (interfaceType != hceInterface) {
                throw new ServiceException(errorCode, "Unknown interface");
            }
            if (!this.rfController.activate(sessionId, channelMode, hceInterface)) {
                this.rfController.receive(sessionId, channelMode, hceInterface);
                this.rfController.session.tryEnable(sessionId, channelMode, hceInterface);
                if (!this.rfController.activate(sessionId, channelMode, hceInterface)) {
                    throw new ServiceException(errorCode, "Activation on HCE interface failed");
                }
            }
            return this.rfController.sendSafely(sessionId, channelMode, hceInterface);
        }
    }

    /**
     * An empty command is accepted and dropped without enqueuing; a non-empty one is queued on the
     * interface's channel under commandType. A null channel gives GENERAL_ERROR, and an
     * InterfaceException keeps its own code.
     */
    public void sendCommand(byte[] command, CommandType commandType, InterfaceType interfaceType) throws ServiceException {
        try {
            ChannelState channel = this.sessionState.getOrCreateChannel(interfaceType);
            if (channel != null) {
                if (command.length > 0) {
                    channel.enqueue(commandType, command);
                }
                return;
            }
            throw new ServiceException(LcErrorCode.GENERAL_ERROR, "Invalid RfInterface");
        } catch (InterfaceException e) {
            throw new ServiceException(e.getCode(), e.getLocalizedMessage());
        }
    }
}
