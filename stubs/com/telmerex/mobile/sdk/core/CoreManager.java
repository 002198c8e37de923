/* Stand-in for the TELMEREX mobile SDK's CoreManager (not served): the SDK core as the other parts
 * reach it. PluginCore implements the abstract methods; the default methods are the names some
 * parts call the same operations by, and pass them on. */
package com.telmerex.mobile.sdk.core;

import android.content.Context;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkPasswordEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.BleOutputPower;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.pluginapi.PluginService;
import com.telmerex.mobile.sdk.pluginapi.PluginException;
import com.telmerex.mobile.sdk.lcmessage.LcMessageException;
import com.telmerex.mobile.sdk.device.AddressMode;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.device.FileDefaultType;
import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.device.RfStateChange;
import com.telmerex.mobile.sdk.file.FileName;
import com.telmerex.mobile.sdk.file.FileDefinitionId;
import com.telmerex.mobile.sdk.file.FileState;
import com.telmerex.mobile.sdk.file.Priority;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.file.LcMessage;
import com.telmerex.mobile.sdk.file.MessageDestination;
import com.telmerex.mobile.sdk.file.MessageSource;
import com.telmerex.mobile.sdk.file.PushProvider;
import com.telmerex.mobile.sdk.file.SubFile;
import com.telmerex.mobile.sdk.config.ParameterKey;
import com.telmerex.mobile.sdk.model.LcErrorCode;
import com.telmerex.mobile.sdk.model.ConfirmationMethod;
import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;
import com.telmerex.mobile.sdk.backend.BackendClient;
import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.telemetry.CollectionException;
import com.telmerex.mobile.sdk.filestore.FileStoreException;
import com.telmerex.mobile.sdk.transport.TransportException;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import java.util.ArrayList;

public interface CoreManager {

    List<FileInfo> getFileInfos() throws CoreException;

    JSONArray getPendingLcMessages() throws CoreException;

    int getLcMessageCounter() throws CoreException;

    int removePendingLcMessages() throws CoreException;

    JSONArray fetchPendingLcMessages() throws CoreException;

    void markLcMessagesPendingQuietly();

    void removeFile(SdkFile file) throws CoreException;

    void resetFileState(SdkFile file) throws CoreException;

    void activateFile(SdkFile file) throws CoreException;

    boolean isInitialized();

    void acquireLock() throws CoreException;

    void releaseLock();

    ArrayList<SdkFile> loadFiles() throws CoreException;

    List<SdkFile> getVisibleFiles() throws CoreException;

    FileStoreException takePendingFileException();

    String getStoredSdkVersion() throws CoreException;

    DeviceInfo getDeviceInfo() throws CoreException;

    String getStoredDeviceName() throws CoreException;

    String getStoredDeviceOs() throws CoreException;

    String getStoredDeviceModel() throws CoreException;

    String getPushToken() throws CoreException;

    PushProvider getStoredDeviceInfo() throws CoreException;

    BleHceStatus getSupportedInterfacesFromPlugin() throws CoreException;

    BleHceStatus getStoredSupportedInterfaces() throws CoreException;

    void startRegistrationFlow();

    void startSdk();

    String getStoredData() throws CoreException;

    String getPendingRegistrationToken() throws CoreException;

    boolean isRegistered() throws CoreException;

    boolean isManualMode() throws CoreException;

    void setFileState(SdkFile file) throws CoreException;

    void handleFileUpdate(SdkFile file);

    void reportError(ErrorInfo info);

    void notifyFileChanged(SdkFile file) throws CoreException;

    void refreshFileInterfaces(SdkFile file) throws CoreException;

    void notifyInterfaceActivatedEvent(long appId, AddressMode mode, RfInterfaceType infType);

    void handleDeregistration(ErrorInfo info);

    void cleanUp() throws CoreException;

    void notifyInitError(ErrorInfo err);

    void notifyInterfaceReady(RfInterfaceType source);

    void setContext(Context c);

    void deactivateInterface(RfInterfaceType infType) throws CoreException;

    void init() throws CoreException;

    void deactivateInterfaceForApp(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException;

    void onRegistrationError(ErrorInfo err);

    boolean isInterfaceActivated(RfInterfaceType infType) throws CoreException;

    void notifyInterfaceDeactivatedEvent(long appId, AddressMode mode, RfInterfaceType infType);

    void register(long timestamp, String accountId, String accountName, String baseUrl) throws CoreException;

    void activateInterfaceForApp(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException;

    String communicateWithPlugin(String message) throws CoreException;

    void notifyOutputStateLost(ErrorInfo error);

    int markLcMessagePending(int size) throws CoreException;

    void onDeviceInfoDone(ErrorInfo err);

    void notifyFileInterfaceEvent(SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException;

    void setRssiThreshold(int rssi) throws CoreException;

    void notifySubFileWriteEvent(SubFile subfile, SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException;

    void notifyLcMessageReceived(byte[] data, LcMessageFormat format, RfInterfaceType infType);

    void notifyCounterEventForApp(long appId, int value, RfInterfaceType infType);

    void finishRegistration(ErrorInfo err, String accountName) throws CoreException;

    void setBleOutputPower(BleOutputPower outputMode) throws CoreException;

    void notifyMessageReceived(byte[] data, RfInterfaceType infType);

    SdkFile getFileByName(FileName fileName) throws CoreException;

    SdkFile getFileByDefinitionId(FileDefinitionId fileDefId) throws CoreException;

    SdkFile getFileByAppKey(AppKey meta) throws CoreException;

    void storeFile(SdkFile file) throws CoreException;

    void deactivateFile(SdkFile file, boolean needToStoreChanges) throws CoreException;

    void setFileDefaultMode(SdkFile file, FileDefaultType type, boolean defaultMode) throws CoreException;

    void activateInterface(RfInterfaceType infType) throws CoreException;

    boolean isInterfaceActive(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException;

    void startRegistration(String accountId, String pushToken, PushProvider pushType, BleHceStatus interfaces, ConfirmationMethod method);

    void confirmRegistration(String authCode);

    void updateDeviceInfo(String pushToken, PushProvider pushType) throws CoreException;

    void setManualMode(boolean flag) throws CoreException;

    void sendLcMessage(byte[] data, LcMessageFormat format, RfInterfaceType infType) throws CoreException;

    void handleServerFileUpdate(ServerFile file) throws CoreException;

    void sendDeviceInfo(DeviceInfo info) throws CoreException;

    void storeLcMessage(byte[] data, RfInterfaceType infType, FileName fileId) throws CoreException;

    void storeLcMessageJson(LcMessage messageInfo) throws CoreException;

    void clearLcMessageCounter(ErrorInfo errorInfo) throws CoreException;

    void addNeonFileListener(TelmerexNeonFileEventListenerV2 listener);

    void addReaderListener(TelmerexReaderEventListenerV2 listener);

    void addRegistrationListener(TelmerexMobileSdkRegistrationEventListener listener);

    void addEventListener(TelmerexMobileSdkEventListener listener);

    void addSynchronizeListener(TelmerexMobileSdkSynchronizeEventListener listener);

    void addPasswordListener(TelmerexMobileSdkPasswordEventListener listener);

    void notifyFileActivation(SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException;

    void notifySubFileReadEvent(SubFile subfile, SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException;

    void notifyLcMessageEvent(LcMessageFormat flag, RfInterfaceType infType);

    void notifyCounterEvent(long appId, int value, RfInterfaceType infType);

    void onRegistrationPending(ErrorInfo error, String pushToken);

    void notifyInterfaceState(RfInterfaceType infType, RfStateChange state);

    String getSdkVersion();

    /** Builds the managers; the same as init(). */
    default void initialize() throws CoreException {
        init();
    }

    /** A failed start of a registration, reported as the end of the registration start. */
    default void notifyInterfaceReady(ErrorInfo errorInfo) {
        onRegistrationError(errorInfo);
    }

    /** A failed unregistration, reported as the end of the unregistration. */
    default void onError(ErrorInfo errorInfo) {
        notifyOutputStateLost(errorInfo);
    }

    default void lock() throws CoreException {
        acquireLock();
    }

    default void unlock() {
        releaseLock();
    }

    default String getVendor() throws CoreException {
        return getStoredDeviceName();
    }

    default String getModel() throws CoreException {
        return getStoredDeviceModel();
    }

    default String getOsVersion() throws CoreException {
        return getStoredDeviceOs();
    }

    default String getSdkVersionCode() throws CoreException {
        return getStoredSdkVersion();
    }

    default PushProvider getPushProvider() throws CoreException {
        return getStoredDeviceInfo();
    }

    default BleHceStatus getInterfaces() throws CoreException {
        return getStoredSupportedInterfaces();
    }

    default BleHceStatus getInterfacesStatus() throws CoreException {
        return getSupportedInterfacesFromPlugin();
    }

    default void setBlePower(BleOutputPower power) throws CoreException {
        setBleOutputPower(power);
    }

    default List<SdkFile> getFiles() throws CoreException {
        return loadFiles();
    }

    default void registerIdentifier(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws CoreException {
        activateInterfaceForApp(projectId, mode, rfInterface);
    }

    default void unregisterIdentifier(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws CoreException {
        deactivateInterfaceForApp(projectId, mode, rfInterface);
    }

    default boolean isIdentifierRegistered(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws CoreException {
        return isInterfaceActive(projectId, mode, rfInterface);
    }

    /** The interface state follows every file activation change. */
    default boolean hasActivationListener() {
        return true;
    }

    default void notifyActivationChanged(SdkFile file) throws CoreException {
        refreshFileInterfaces(file);
    }

    default void saveFile(SdkFile file) throws CoreException {
        storeFile(file);
    }

    default void updateFile(SdkFile file) throws CoreException {
        storeFile(file);
    }

    /** A file the backend asks to add is created in the plugin. */
    default void handleAddRequest(SdkFile file) throws CoreException {
        setFileState(file);
    }

    default void setFileActive(SdkFile file, boolean active) throws CoreException {
        if (active) {
            activateFile(file);
        } else {
            deactivateFile(file, true);
        }
    }

    default void deleteFile(SdkFile file) throws CoreException {
        removeFile(file);
    }
}
