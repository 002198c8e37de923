/* Stand-in for the TELMEREX mobile SDK's CoreCallback (not served): passes what happens in reader
 * sessions on to the SDK core, which tells the app's listeners. */
package com.telmerex.mobile.sdk.callback;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.device.RfStateChange;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.InterfaceState;
import com.telmerex.mobile.sdk.model.InterfaceType;

import java.util.UUID;

public class CoreCallback implements ApduListener {
    private final CoreManager core;

    public CoreCallback(CoreManager core) {
        this.core = core;
    }

    private static RfInterfaceType rf(InterfaceType type) {
        if (type == InterfaceType.BLE) {
            return RfInterfaceType.BLE;
        }
        return type == InterfaceType.HCE ? RfInterfaceType.HCE : RfInterfaceType.UNKNOWN;
    }

    private static LcMessageFormat format(CommandType type) {
        return type == CommandType.ENCRYPTED_MACED_FILE_KEYS ? LcMessageFormat.ENCRYPTED_MACED_FILE_KEYS : LcMessageFormat.PLAIN;
    }

    @Override
    public void onInterfaceStateChanged(InterfaceType type, InterfaceState state) {
        RfStateChange change;
        switch (state) {
            case InterfaceStateInitDone:
                change = RfStateChange.RESET;
                break;
            case InterfaceStateEnabled:
                change = RfStateChange.ENABLE;
                break;
            case InterfaceStateDisabled:
                change = RfStateChange.DISABLE;
                break;
            case InterfaceStateErrorNotSupported:
                change = RfStateChange.NOT_SUPPORTED;
                break;
            case InterfaceStateErrorNotActivated:
                change = RfStateChange.NOT_HARDWARE_ENABLED;
                break;
            default:
                return;
        }
        core.notifyInterfaceState(rf(type), change);
    }

    @Override
    public void onSessionOpened(long id, ChannelMode mode, InterfaceType type) {
    }

    @Override
    public void onSessionClosed(long id, ChannelMode mode, InterfaceType type) {
    }

    /** The reader has named the file it wants: the reader is connected. */
    @Override
    public void onSessionParameters(long id, ChannelMode mode, int fileId, InterfaceType type) {
        if (mode == ChannelMode.MobileAppIdMode) {
            core.notifyCounterEvent(id, fileId, rf(type));
        } else {
            core.notifyCounterEventForApp(id, fileId, rf(type));
        }
    }

    @Override
    public boolean onReaderData(byte[] data, InterfaceType type, AppKey file, UUID sessionId) {
        try {
            SdkFile sdkFile = core.getFileByAppKey(file);
            core.notifyFileActivation(sdkFile, rf(type), file.projectId, System.currentTimeMillis());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void onReaderMessage(byte[] message, InterfaceType type, UUID sessionId) {
        core.notifyLcMessageReceived(message, LcMessageFormat.PLAIN, rf(type));
    }

    @Override
    public void onDataReceived(byte[] data, CommandType commandType, InterfaceType type, UUID sessionId) {
        core.notifyLcMessageReceived(data, format(commandType), rf(type));
    }

    @Override
    public void onNoDataReceived(CommandType commandType, InterfaceType type, UUID sessionId) {
        core.notifyLcMessageEvent(format(commandType), rf(type));
    }

    @Override
    public void onFileWritten(long projectId, byte[] fileId, AppKey file, InterfaceType type, UUID sessionId, int offset, int length) {
        SdkFile sdkFile = core.getFileByAppKey(file);
        core.notifyFileInterfaceEvent(sdkFile, rf(type), projectId, System.currentTimeMillis());
    }
}
