/*
 * Coordinates the SDK by owning the plugin, storage, backend, transport, file, device-info and LC
 * message components and holding the registration and connection flags they share. Component
 * exceptions are mostly rewrapped as CoreException that keeps their ErrorInfo. Setup runs in a
 * fixed order: init builds most components, then the first register call creates the plugin and
 * storage, restores persisted state and configures the backend. Registration passes through
 * startRegistration, onRegistrationPending, confirmRegistration and finishRegistration, which
 * persists the pending values via storeRegistrationData. Backend and reader callbacks come back
 * through the notify and on methods, which update flags and forward to EventDispatcher listeners.
 */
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
import com.telmerex.mobile.sdk.lcmessage.LcMessageManager;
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
import com.telmerex.mobile.sdk.plugin.PluginAdapter;
import com.telmerex.mobile.sdk.backend.BackendClient;
import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.storage.ByteCodec;
import com.telmerex.mobile.sdk.storage.StorageException;
import com.telmerex.mobile.sdk.storage.StorageManager;
import com.telmerex.mobile.sdk.client.BackendClientImpl;
import com.telmerex.mobile.sdk.telemetry.CollectionException;
import com.telmerex.mobile.sdk.telemetry.InfoCollector;
import com.telmerex.mobile.sdk.events.EventDispatcher;
import com.telmerex.mobile.sdk.filestore.FileManager;
import com.telmerex.mobile.sdk.filestore.FileStoreException;
import com.telmerex.mobile.sdk.transport.TransportException;
import com.telmerex.mobile.sdk.transport2.TransportState;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fields are public, and this class reaches straight into its components' public fields (files,
 * queue, counter, running, lock and the listener queues), so state is shared without accessors.
 */
public class PluginCore implements CoreManager {

    // <======== Managers ======>
    public InfoCollector deviceInfoManager;
    /**
     * Assigned only by the first register call, so any method that talks to the plugin needs
     * register to have run.
     */
    public PluginService pluginManager;
    /**
     * The file manager, transport, backend client and LC message manager, like the device info
     * collector above, are assigned in init and stay null after construction until init runs.
     */
    public FileManager fileManager;
    public TransportState interfaceManager;
    /**
     * Created by the first register call from the context given to setContext; storage-backed
     * methods need register to have run.
     */
    public StorageManager storage;
    public BackendClient backend;
    public LcMessageManager lcMessageManager;

    // <======== Local State ======>
    public Semaphore operationLock;
    /**
     * Created in init; every listener notification in this class goes through it.
     */
    public EventDispatcher eventNotifier;
    public Context context;
    /**
     * Account data restored by restoreFromStorage or set by storeRegistrationData, passed to
     * storeMessage by storeLcMessage, and reset by cleanUp.
     */
    public String storedData;
    /**
     * Loaded from the storage counter on restore or set by storeMobileAppId; it is the id used
     * when activating or deactivating an interface.
     */
    public long mobileAppId;
    /**
     * Timestamp of the last register call, reused by startRegistration and finishRegistration.
     */
    public long sdkTimestamp;
    // token of a pending registration
    public String pendingToken = "";
    // Interfaces that should be registered (pending registration)
    public BleHceStatus pendingInterfaces = null;
    /**
     * Push token kept by startRegistration until finishRegistration stores it.
     */
    public String pendingPushKey = null;
    /**
     * Push provider kept by startRegistration until finishRegistration stores it.
     */
    public PushProvider pendingDeviceInfo = null;
    // Control flag for starting the sdk / backend
    public boolean backendStarted = false;
    // Control flag for recovery on disconnect
    public boolean reconnectPending = false;
    // currently sending device info
    public boolean deviceInfoSending = false;
    // registration flag indicating if a registration is pending
    public boolean registrationPending = false;
    // Control flag for recovery of the sdk
    public boolean needsRecovery = false;
    // Control flag for production mode
    public boolean productionMode = true;
    // last error of a file update from the server
    public FileStoreException pendingFileException = null;

    // <===== Interface state =====>
    public boolean registered; // SDK is registered and stored settings loaded
    // and mirrored
    public boolean initialized; // initialization has been completed

    /**
     * Only sets starting values; the component fields stay null until init and register run. The
     * semaphore starts with one permit, so acquireLock lets one operation through at a time.
     */
    public PluginCore() {
        // start values
        this.context = null;
        this.storedData = "";
        this.mobileAppId = 0;
        this.sdkTimestamp = 0;
        this.backendStarted = false;
        this.deviceInfoSending = false;
        this.registrationPending = false;
        this.registered = false;
        this.needsRecovery = false;
        this.initialized = false;
        this.operationLock = new Semaphore(1);
    }

    /**
     * Delegates to the file manager and rewraps its FileStoreException, keeping the same
     * ErrorInfo.
     */
    @Override
    public List<FileInfo> getFileInfos() throws CoreException {
        try {
            return this.fileManager.getFileInfos();

        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error while getting file info");
        }

    }

    /**
     * Exports stored records as JSON through storage; unlike fetchPendingLcMessages, this does not
     * take the LC message manager's lock.
     */
    @Override
    public JSONArray getPendingLcMessages() throws CoreException {
        try {
            return this.storage.exportCardsAsJson();
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while fetch pending LC Message");
        }
    }

    /**
     * Counts records of one kind in the index store; restoreFromStorage copies this count into the
     * manager's counter. The DatabaseException is first turned into a StorageException so one
     * outer catch wraps both kinds into CoreException.
     */
    @Override
    public int getLcMessageCounter() throws CoreException {
        try {
            try {
                return this.storage.indexStore.countRecords("OWPAC");
            } catch (DatabaseException e) {
                throw new StorageException(e.getErrorInfo());
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieve lc message counter");
        }
    }

    /**
     * Deletes marked records and returns how many went; clearLcMessageCounter subtracts exactly
     * that number from the manager's counter.
     */
    @Override
    public int removePendingLcMessages() throws CoreException {
        try {
            try {
                return this.storage.indexStore.deleteMarkedRecords();
            } catch (DatabaseException e) {
                throw new StorageException(e.getErrorInfo());
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while remove pending lc messages");
        }
    }

    /**
     * Reads pending messages while holding the manager's lock, so the read cannot interleave with
     * counter changes made under the same lock. The core's CoreException becomes
     * LcMessageException inside the lock and CoreException again outside it, keeping the
     * ErrorInfo.
     */
    @Override
    public JSONArray fetchPendingLcMessages() throws CoreException {
        try {
            LcMessageManager manager = this.lcMessageManager;
            JSONArray messages;
            synchronized (manager.lock) {
                try {
                    messages = manager.core.getPendingLcMessages();
                } catch (CoreException e) {
                    throw new LcMessageException(e.getErrorInfo());
                }
            }
            return messages;
        } catch (LcMessageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while fetch pending Lc Messages");
        }
    }

    /**
     * Same as markLcMessagesPending, but any CoreException is dropped, for callers that have no
     * way to report a failure.
     */
    @Override
    public void markLcMessagesPendingQuietly() {
        try {
            markLcMessagesPending();
        } catch (CoreException e) {
            // ignored
        }
    }

    /**
     * Diffs the values from loadDeviceInfo against the freshly collected getDeviceInfo and sends
     * only the difference; when the diff has no data, no backend call is made. register calls this
     * when storage reports not initialized and the SDK is registered.
     */
    public void refreshDeviceInfo() throws CoreException {

        DeviceInfo missing = DeviceInfo.diff(loadDeviceInfo(), getDeviceInfo());
        // Sync to Backend - If there are differences
        if (missing.hasData()) {
            sendDeviceInfo(missing);
        }
    }

    // ############################# Helper
    // ################################

    public void configurePlugin() throws CoreException {
        // The stored BLE power level and RSSI threshold reach the plugin only while BLE is
        // requested, but the SDK version is always sent. Both storage reads run even when BLE is
        // not requested, so a storage failure still aborts configuration.
        try {

            Priority bleMode = this.storage.getBleMode();

            if ((this.interfaceManager.isRequested(RfInterfaceType.BLE))) {

                this.pluginManager.setParameter(ParameterKey.POWER_LEVEL, bleMode.toString());
            }
            int rssi = this.storage.getRssiThreshold();
            if ((this.interfaceManager.isRequested(RfInterfaceType.BLE))) {
                this.pluginManager.setParameter(ParameterKey.RSSI, Integer.toString(rssi));
            }
            this.pluginManager.setParameter(ParameterKey.SDK_VERSION, getEncodedSdkVersion());

        } catch (PluginException | StorageException | TransportException e) {
            throw new CoreException(e.getErrorInfo(), "Error while configure plugin", e);
        }
    }

    /**
     * Reads the device id from the config vault and hands it to the plugin; a storage failure
     * surfaces from loadStoredDeviceId before the plugin is called.
     */
    public void configureDeviceId() throws CoreException {
        try {
            // pass the stored device id to the plugin
            this.pluginManager.setParameter(ParameterKey.DEVICE_ID, loadStoredDeviceId());
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while configure plugin", e);
        }

    }

    /**
     * Leaves manual mode if it is on, the same way setManualMode(false) does, then empties the
     * in-memory file list, drops the registered flag and stored data, stops the plugin, resets the
     * tables and makes the database ready again. The database step comes last so storage can be
     * written right afterwards, which storeRegistrationData relies on.
     */
    public void cleanUp() throws CoreException {
        try {
            TransportState transport = this.interfaceManager;
            if (transport.running) {
                transport.running = false;
                transport.releaseUnused();
            }
            this.fileManager.files.clear();
            this.registered = false;
            this.storedData = "";
            this.pluginManager.stop();
            this.storage.resetTables();
            this.storage.ensureDatabaseReady();
        } catch (StorageException | PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while clean up", e);
        }
    }

    /**
     * Encodes the same version literal that getSdkVersion returns as Base64 for the plugin
     * parameter, so the two literals have to change together.
     */
    public String getEncodedSdkVersion() throws CoreException {
        try {
            return ErrorFactory.encodeBase64("2.1.2.0");
        } catch (CodecException e) {
            throw new CoreException(e.getErrorInfo(), "Error while converting sdk version to base64", e);
        }
    }

    /**
     * Uses collectInfo, whereas getDeviceInfo uses collectDeviceInfo; refreshDeviceInfo diffs the
     * two results.
     */
    public DeviceInfo loadDeviceInfo() throws CoreException {
        try {
            return this.deviceInfoManager.collectInfo();
        } catch (CollectionException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Any failure in reading or decoding, including runtime errors from the codec, is caught as
     * Exception and reported as INVALID_STORAGE_DATA, then wrapped again as CoreException. The
     * other stored-value getters repeat this two-step wrapping.
     */
    public String loadStoredDeviceId() throws CoreException {

        try {
            try {
                return ByteCodec.decodeString(this.storage.readBytes("LHTEG", "RZCGT", true, this.storage.configVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieve stored data", e);
        }

    }

    /**
     * Decodes the stored registration flag; restoreFromStorage and register both branch on it.
     */
    public boolean isStoredRegistered() throws CoreException {
        try {
            try {
                return ByteCodec.decodeBoolean(this.storage.readBytes("LHTEG", "FBOAO", true, this.storage.configVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieve stored data", e);
        }
    }

    // ############################# Business
    // Logic###############################

    /**
     * Marks stored LC messages as pending, up to a total size of 819200.
     *
     * @throws CoreException
     */
    public void markLcMessagesPending() throws CoreException {
        // Holds the manager's lock around the core call so the marking cannot overlap other
        // counter work; startSdk runs this before starting the backend.
        try {
            LcMessageManager manager = this.lcMessageManager;
            synchronized (manager.lock) {
                try {
                    manager.core.markLcMessagePending(819200);
                } catch (CoreException e) {
                    throw new LcMessageException(e.getErrorInfo());
                }
            }
        } catch (LcMessageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while mark LC messages pending");
        }
    }

    /**
     * Saves a new BleHceStatus built only from the argument's ble and hce flags; activateInterface
     * and deactivateInterface later check these saved config flags. A null argument fails before
     * storage is touched.
     */
    public void storeRegisteredInterfaces(BleHceStatus interfaces) throws CoreException {
        try {

            this.storage.saveConfigFlags(new BleHceStatus(interfaces.ble, interfaces.hce));

        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while store registered interfaces", e);
        }

    }

    /**
     * When the stored registration flag is set, rebuilds in-memory state from storage in order:
     * account data, mobile app id, file list, LC message counter, then the plugin's device id. It
     * then cross-checks plugin and file list: a plugin reader with no matching file sets
     * needsRecovery, and a file whose tag the plugin reports absent is marked modified. Without
     * the flag, it only clears the registered flag and stored data. register, finishSetup and
     * storeRegistrationData all call it.
     */
    public final void restoreFromStorage() throws CoreException {

        if (isStoredRegistered()) {
            // Mark sdk as registered
            this.registered = true;
            try {
                try {
                    this.storedData = ByteCodec.decodeString(this.storage.readBytes("LHTEG", "UWXTR", true, this.storage.configVault));
                } catch (Exception e) {
                    ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                    throw new StorageException(errorInfo);
                }
            } catch (StorageException e) {
                throw new CoreException(e.getErrorInfo(), "Error while retrieve stored data", e);
            }
            // configure SDK from storage
            try {
                // The storage counter is where storeMobileAppId saves the mobile app id.
                this.mobileAppId = this.storage.getCounter();
            } catch (StorageException e) {
                throw new CoreException(e.getErrorInfo(), "Error while loading settings from storage", e);
            }

            // Setup File manager
            try {
                try {
                    // Replaces the file list as a whole; a CoreException from the load is
                    // converted to FileStoreException and back so the error carries the
                    // file-loading message.
                    this.fileManager.files = this.fileManager.storage.loadFiles();
                } catch (CoreException e) {
                    throw new FileStoreException(e.getErrorInfo());
                }
            } catch (FileStoreException e) {
                throw new CoreException(e.getErrorInfo(), "Error while loading files from storage", e);
            }

            try {
                LcMessageManager manager = this.lcMessageManager;
                synchronized (manager.lock) {
                    try {
                        // Seeds the manager's counter from the stored record count while holding
                        // its lock.
                        manager.counter = manager.core.getLcMessageCounter();
                    } catch (CoreException e) {
                        throw new LcMessageException(e.getErrorInfo());
                    }
                }
            } catch (LcMessageException e) {
                throw new CoreException(e.getErrorInfo(), "Error while setting lc Message counter");
            }
            // pass the stored device id to the plugin
            this.configureDeviceId();

            // check that every file known to the plugin is available
            try {
                // One unresolved reader is enough, so the loop stops at the first one. Only
                // needsRecovery is set here; startSdk later turns it into a reconnect.
                boolean forceRecovery = false;
                List<AppKey> readers = this.pluginManager.listReaders();
                for (AppKey meta : readers) {
                    try {
                        this.fileManager.findByFileNameQuery(meta);
                    } catch (FileStoreException e) {
                        forceRecovery = true;
                        break;
                    }
                }
                if (forceRecovery) {
                    this.needsRecovery = true;
                }
            } catch (PluginException e) {
                throw new CoreException(e.getErrorInfo(), "Error while checking meta data ", e);
            } catch (Exception e) {
                // Runtime errors from the lookup loop become GENERAL_ERROR; a PluginException
                // keeps its own ErrorInfo through the catch above.
                ErrorInfo ex = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", e);
                throw new CoreException(ex, "Error while checking meta data", e);
            }

            // check if all files are written successfully
            try {
                // Files without an id are skipped. A FILE_NOT_FOUND plugin error counts as an
                // absent tag; any other plugin error ends the whole restore with CoreException.
                for (SdkFile file : this.fileManager.files) {
                    FileName fileName = file.fileId;
                    if (fileName != null) {
                        AppKey meta = new AppKey(fileName.projectId, fileName.getFileId());
                        boolean isEmpty = false;
                        try {
                            isEmpty = !this.pluginManager.queryTag(meta).present;
                        } catch (PluginException ex) {
                            // file has not been found
                            if (ex.getErrorInfo().errorCode == LcErrorCode.FILE_NOT_FOUND.getCode()) {
                                isEmpty = true;
                            } else {
                                // Rethrows with the same ErrorInfo so the PluginException catch
                                // below reports it.
                                throw new PluginException(ex.getErrorInfo());
                            }
                        }
                        if (isEmpty) {
                            // Marking the file modified is the only reaction to an absent tag; the
                            // file stays in the list.
                            this.fileManager.markModified(file);
                        }
                    }
                }
            } catch (FileStoreException e) {
                throw new CoreException(e.getErrorInfo(), "Error while checking files ", e);
            } catch (PluginException e) {
                throw new CoreException(e.getErrorInfo(), "Error while checking files ", e);
            } catch (Exception e) {
                ErrorInfo ex = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", e);
                throw new CoreException(ex, "Error while checking files", e);
            }
        } else {
            // Nothing is loaded on this branch, so mobileAppId and the file list keep the values
            // they already had.
            this.registered = false;
            this.storedData = "";
        }
    }

    /**
     * Removes the record keyed by the file's name from the settings store; the in-memory file list
     * is not touched here.
     */
    @Override
    public void removeFile(SdkFile file) throws CoreException {
        try {
            try {
                this.storage.settingsStore.removeRecord("TPBYN", file.getName());
            } catch (DatabaseException e) {
                throw new StorageException(e.getErrorInfo());
            }

        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while removing file " + file, e);
        }
    }

    /**
     * Clears the pending and deactivation-requested flags and sets dirty only if one of them was
     * set, so an untouched file does not become dirty. Nothing here throws despite the declared
     * CoreException.
     */
    @Override
    public void resetFileState(SdkFile file) throws CoreException {
        if (file.pending) {
            file.pending = false;
            file.dirty = true;
        }
        if (file.deactivationRequested) {
            file.deactivationRequested = false;
            file.dirty = true;
        }
    }

    /**
     * Delegates to the file manager's enableFile and rewraps its failure with the file in the
     * message.
     */
    @Override
    public void activateFile(SdkFile file) throws CoreException {
        try {
            this.fileManager.enableFile(file);
        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error while activate file " + file, e);
        }
    }

    /**
     * Synchronized on the same monitor as register, which sets the flag last, so a caller never
     * reads true while register is still running on another thread.
     */
    @Override
    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Waits at most 5000 ms for the single permit. The timeout CoreException is thrown inside the
     * try and caught by the catch below, so it reaches the caller rewrapped as GENERAL_ERROR; an
     * interrupt while waiting ends the same way.
     */
    @Override
    public void acquireLock() throws CoreException {
        try {
            if (!this.operationLock.tryAcquire(5000, TimeUnit.MILLISECONDS)) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", null);
                throw new CoreException(errorInfo, "Error while acquire lock for plugin operation ");
            }
        } catch (Exception e) {
            ErrorInfo ex = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", e);
            throw new CoreException(ex, "Error while acquire lock for plugin operation ", e);
        }
    }

    /**
     * Call only after a successful acquireLock: a Semaphore adds a permit on every release, so an
     * unmatched call would let two operations in at once.
     */
    @Override
    public void releaseLock() {
        this.operationLock.release();
    }

    /**
     * Reads the files from storage on each call rather than returning the file manager's in-memory
     * list.
     */
    @Override
    public ArrayList<SdkFile> loadFiles() throws CoreException {
        try {
            return this.storage.loadCards();
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while loading files from storage", e);
        }

    }

    /**
     * Builds a new list holding only files that are valid and do not have missingSeData set; for
     * example, 5 files with 2 invalid give a 3-entry list. Changing the returned list leaves the
     * manager's list alone, though the entries are the same objects.
     */
    @Override
    public List<SdkFile> getVisibleFiles() throws CoreException {
        FileManager manager = this.fileManager;
        ArrayList<SdkFile> visible = new ArrayList<>(manager.files.size());
        for (SdkFile file : manager.files) {
            if (file.fileValid && !file.missingSeData) {
                visible.add(file);
            }
        }
        return visible;
    }

    /**
     * Returns the last failure kept by handleServerFileUpdate and clears it, so a second call
     * returns null until another update fails.
     */
    @Override
    public FileStoreException takePendingFileException() {
        FileStoreException result = this.pendingFileException;
        this.pendingFileException = null;
        return result;
    }

    /**
     * Read from the device vault, unlike the registration values, which come from the config
     * vault.
     */
    @Override
    public String getStoredSdkVersion() throws CoreException {
        try {
            try {
                return ByteCodec.decodeString(this.storage.readBytes("RUNWC", "IGSPQ", true, this.storage.deviceVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while getting the SDK version from storage", e);
        }

    }

    /**
     * Returns the live collectDeviceInfo values that refreshDeviceInfo compares against
     * loadDeviceInfo.
     */
    @Override
    public DeviceInfo getDeviceInfo() throws CoreException {
        try {
            return this.deviceInfoManager.collectDeviceInfo();
        } catch (CollectionException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Like the other stored device getters, reads one key from the device vault and decodes it as
     * a string.
     */
    @Override
    public String getStoredDeviceName() throws CoreException {
        try {
            try {
                return ByteCodec.decodeString(this.storage.readBytes("RUNWC", "TQSCU", true, this.storage.deviceVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getStoredDeviceOs() throws CoreException {
        try {
            try {
                return ByteCodec.decodeString(this.storage.readBytes("RUNWC", "FPUIB", true, this.storage.deviceVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getStoredDeviceModel() throws CoreException {
        try {
            try {
                return ByteCodec.decodeString(this.storage.readBytes("RUNWC", "NIAPE", true, this.storage.deviceVault));
            } catch (Exception e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INVALID_STORAGE_DATA.getValue(), "error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    @Override
    public String getPushToken() throws CoreException {
        try {
            return this.storage.getPushToken();
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while getting push token", e);
        }
    }

    /**
     * Returns the stored push provider from storage, not a DeviceInfo.
     */
    @Override
    public PushProvider getStoredDeviceInfo() throws CoreException {
        try {
            return this.storage.getPushProvider();
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while retrieving device infos", e);
        }
    }

    /**
     * Asks the plugin which of BLE and HCE it supports; register applies this to the transport,
     * and storeRegistrationData sends it to the backend.
     */
    @Override
    public BleHceStatus getSupportedInterfacesFromPlugin() throws CoreException {
        try {
            return this.pluginManager.getInterfaceStatus();
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while the supported interfaces from plugin", e);
        }
    }

    /**
     * Reads the device flags written by onDeviceInfoDone, which are separate from the config flags
     * that storeRegisteredInterfaces saves.
     */
    @Override
    public BleHceStatus getStoredSupportedInterfaces() throws CoreException {
        try {
            return this.storage.getDeviceFlags();
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while the supported interfaces from storage", e);
        }
    }

    /**
     * Only a registered SDK starts this backend call. Otherwise, or on a backend failure, the
     * error goes through notifyOutputStateLost, which also wipes state when the error is fatal or
     * a remote backend error.
     */
    @Override
    public void startRegistrationFlow() {
        try {
            if (this.registered) {
                this.backend.beginRegistration();
            } else {
                ErrorInfo err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.SDK_NOT_REGISTERED.getValue(), "not registered", null);
                notifyOutputStateLost(err);
            }

        } catch (BackendException e) {
            notifyOutputStateLost(e.getErrorInfo());
        }
    }

    /**
     * Submits device info on every call, ignoring collection errors, then returns early if the
     * backend is already started. Otherwise a pending recovery becomes reconnectPending, pending
     * LC messages are marked, backendStarted is set, the backend is started and listeners hear of
     * the synchronize start. Any failure goes to handleDeregistration, which resets backendStarted
     * so the next call tries again.
     */
    @Override
    public void startSdk() {
        ErrorInfo err = null;
        try {


            try {
                this.deviceInfoManager.submit(null);
            } catch (CollectionException e) {
                // ignore error
            }

            if (this.backendStarted) {
                return;
            }
            // needsRecovery is consumed here: it is cleared once copied into reconnectPending, so
            // one recovery request leads to one reconnecting start.
            if (this.needsRecovery) {
                this.reconnectPending = true;
                this.needsRecovery = false;
            }
            // mark all pending lc messages
            markLcMessagesPending();

            // If the start below throws, handleDeregistration clears this flag again.
            this.backendStarted = true;
            // start backend connection
            this.backend.start(this.reconnectPending);

            // notify components that sdk has been started
            this.eventNotifier.notifyBackendSynchronizeStart();

            return;
        } catch (BackendException e) {
            err = e.getErrorInfo();

        } catch (CoreException e) {
            err = e.getErrorInfo();
        }
        // Reached only on failure, since the success path returns above, and both catches set err
        // before getting here.
        handleDeregistration(err);

    }

    @Override
    public String getStoredData() throws CoreException {
        return this.storedData;
    }

    /**
     * onRegistrationPending sets the token; onRegistrationError and a successful
     * finishRegistration set it to null. Only null counts as no pending registration.
     */
    @Override
    public String getPendingRegistrationToken() throws CoreException {

        if (this.pendingToken != null) {
            return this.pendingToken;
        }
        ErrorCode errorCode = ErrorCode.GENERAL_ERROR;
        ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, errorCode.getValue(), "No pending registration found", null);
        throw new CoreException(errorInfo, "No pending registration found");
    }

    @Override
    public boolean isRegistered() throws CoreException {
        return this.registered;
    }

    /**
     * Manual mode is the transport's running flag, which setManualMode toggles and cleanUp clears.
     */
    @Override
    public boolean isManualMode() throws CoreException {
        return this.interfaceManager.running;
    }

    /**
     * Hands the file to the plugin's createFile and rewraps a plugin failure with the file in the
     * message.
     */
    @Override
    public void setFileState(SdkFile file) throws CoreException {

        try {
            this.pluginManager.createFile(file);
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting file state " + file, e);
        }
    }

    // ######################### Notify Methods
    // ##############################

    @Override
    public void handleFileUpdate(SdkFile file) {
        // Only a file in the deployed state is requested from the backend; any other state is
        // reported to listeners as WRONG_FILE_STATE without a backend call. No failure propagates:
        // each one ends in notifyBackendRequestRemoveFileDone, and the final catch reports
        // GENERAL_ERROR with an empty message.
        try {
            try {
                this.deviceInfoManager.submit(null);
            } catch (CollectionException e) {
                // ignore error
            }

            if (file.fileStatus != FileState.deployed) {
                ErrorInfo err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_FILE_STATE.getValue(), "File has wrong state " + file.fileStatus, null);
                this.eventNotifier.notifyBackendRequestRemoveFileDone(err);
                return;
            }

            FileName fileName = file.fileId;
            // The request is keyed by an AppKey built from the id's project id and file id, the
            // same key restoreFromStorage uses to query the plugin.
            AppKey meta = new AppKey(fileName.projectId, fileName.getFileId());

            this.backend.requestFile(meta);

        } catch (FileException e) {
            ErrorInfo err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", e);
            this.eventNotifier.notifyBackendRequestRemoveFileDone(err);

        } catch (BackendException e2) {
            ErrorInfo err = e2.getErrorInfo();
            this.eventNotifier.notifyBackendRequestRemoveFileDone(err);
        } catch (Exception e) {
            ErrorInfo err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "", null);
            this.eventNotifier.notifyBackendRequestRemoveFileDone(err);
        }
    }

    /**
     * Forwards any error through the same listener call that handleFileUpdate uses for its
     * failures.
     */
    @Override
    public void reportError(ErrorInfo info) {
        this.eventNotifier.notifyBackendRequestRemoveFileDone(info);
    }

    @Override
    public void notifyFileChanged(SdkFile file) throws CoreException {
        // update the receiver
        this.eventNotifier.notifyBackendFileChanged(file);
    }

    /**
     * Refreshes deployed state, then updates the file's BLE and HCE identifiers under the
     * transport lock so other holders of that lock see both updates together, and finally clears
     * the busy flag.
     */
    @Override
    public void refreshFileInterfaces(SdkFile file) throws CoreException {
        TransportState transport = this.interfaceManager;
        transport.refreshDeployed();
        synchronized (transport.lock) {
            transport.updateIdentifier(file, RfInterfaceType.BLE, transport.bleMobileIdMode);
            transport.updateIdentifier(file, RfInterfaceType.HCE, transport.hceMobileIdMode);
        }
        transport.busy = false;
    }

    @Override
    public void notifyInterfaceActivatedEvent(long appId, AddressMode mode, RfInterfaceType infType) {
        this.eventNotifier.notifySdkActivated(appId, mode, infType);
    }

    /**
     * A non-fatal error while a reconnect was pending schedules another recovery. For example, a
     * regular disconnect during a reconnecting start sets needsRecovery; the next startSdk copies
     * it into reconnectPending and passes true to backend.start. A fatal error leaves
     * needsRecovery unchanged. The info argument must not be null.
     */
    @Override
    public void handleDeregistration(ErrorInfo info) {
        if (!info.isFatal() && this.reconnectPending) {
            // used to for recover the registration (start) on a regular
            // disconnect
            this.needsRecovery = true;
        }

        // backend needs to restart
        this.reconnectPending = false;
        this.backendStarted = false;
        // notify the receiver
        this.eventNotifier.notifyBackendSynchronizeDone(info);

    }

    /**
     * Reports initialization errors through the registration-finished listener event.
     */
    @Override
    public void notifyInitError(ErrorInfo err) {
        this.eventNotifier.notifyBackendRegistrationFinishedDone(err);
    }

    /**
     * Copies the counter under the manager's lock and notifies after releasing it, so listeners
     * run without holding the lock.
     */
    @Override
    public void notifyInterfaceReady(RfInterfaceType source) {
        LcMessageManager manager = this.lcMessageManager;
        int count;
        synchronized (manager.lock) {
            count = manager.counter;
        }
        this.eventNotifier.notifyReaderAddedLcMessage(count, source);

    }

    /**
     * Synchronized with register, which hands this context to the plugin adapter and storage
     * manager on its first call, so the context should be set before then.
     */
    @Override
    public synchronized void setContext(Context c) {
        if (this.context != c) {
            this.context = c;
        }
    }

    /**
     * If the config flags cannot be read, both count as false, so a BLE or HCE request fails as
     * not registered. The identifier for the current mobile app id is unregistered only after the
     * check passes, and any other interface type is rejected with WRONG_PARAMETER.
     */
    @Override
    public void deactivateInterface(RfInterfaceType infType) throws CoreException {
        try {
            BleHceStatus res;
            try {
                res = this.storage.getConfigFlags();
            } catch (StorageException ex) {
                res = new BleHceStatus(false, false);
            }

            BleHceStatus test = res;
            // ordinal 1 is checked against the BLE flag, ordinal 2 against the HCE flag
            switch (infType.ordinal()) {
                case 1:
                    if (!test.ble) {
                        ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INTERFACE_NOT_REGISTERED.getValue(), "interface not registered", null);
                        throw new CoreException(error, "interface not registered");
                    }
                    break;
                case 2:
                    if (!test.hce) {
                        ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INTERFACE_NOT_REGISTERED.getValue(), "interface not registered", null);
                        throw new CoreException(error, "interface not registered");
                    }
                    break;
                default:
                    ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_PARAMETER.getValue(), "unknown interface", null);
                    throw new CoreException(error, "unknown interface not registered");
            }
            this.interfaceManager.unregisterIdentifier(this.mobileAppId, AddressMode.MobileAppIdMode, infType);
        } catch (TransportException e) {
            throw new CoreException(e.getErrorInfo(), "Error while deactivating the interface", e);
        }
    }

    /**
     * Builds the dispatcher and managers, each given this instance, then attaches this instance to
     * a new backend client before initialising it. The plugin and storage are created later by
     * register, which uses the transport built here, so init has to run first.
     */
    @Override
    public void init() throws CoreException {
        try {
            this.eventNotifier = new EventDispatcher(this);
            this.fileManager = new FileManager(this);
            this.interfaceManager = new TransportState(this);
            this.deviceInfoManager = new InfoCollector(this);
            this.lcMessageManager = new LcMessageManager(this);
            this.backend = new BackendClientImpl();
            this.backend.attach(this);
            this.backend.init();
        } catch (BackendException e) {
            throw new CoreException(e.getErrorInfo(), "Error while initialize the SDK", e);
        }

    }

    /**
     * Passes the deactivation straight to the plugin for the given app id, address mode and
     * interface.
     */
    @Override
    public void deactivateInterfaceForApp(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException {
        try {
            this.pluginManager.deactivate(appId, mode, infType);
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while deactivate the interface", e);
        }
    }

    /**
     * Ends a pending registration: confirmRegistration then refuses, and
     * getPendingRegistrationToken throws because the token is null.
     */
    @Override
    public void onRegistrationError(ErrorInfo err) {
        this.registrationPending = false;
        this.pendingToken = null;
        this.eventNotifier.notifyBackendRegistrationStartDone(err);
    }

    /**
     * Asks the transport, whereas isInterfaceActive asks the plugin for a specific app id and
     * mode.
     */
    @Override
    public boolean isInterfaceActivated(RfInterfaceType infType) throws CoreException {
        try {
            return this.interfaceManager.isEnabled(infType);
        } catch (TransportException e) {
            throw new CoreException(e.getErrorInfo(), "Error while check if the interface is activated", e);
        }
    }

    @Override
    public void notifyInterfaceDeactivatedEvent(long appId, AddressMode mode, RfInterfaceType infType) {
        this.eventNotifier.notifySdkDeactivated(appId, mode, infType);

    }

    /**
     * The first call builds the plugin and storage, configures the plugin, restores persisted
     * state and starts the plugin, in that order: configurePlugin reads storage, and
     * restoreFromStorage queries the plugin before it starts. Every call reconfigures the backend
     * and records the timestamp. initialized is set only at the end, so a call that throws leaves
     * it false and the next call repeats the whole setup.
     */
    @Override
    public synchronized void register(long timestamp, String accountId, String accountName, String baseUrl) throws CoreException {
        try {

            if (!this.initialized) {
                // Initiate plugin component
                this.pluginManager = new PluginAdapter(this.context);
                this.pluginManager.attach(this);
                this.pluginManager.init();

                // apply the interfaces supported by the plugin
                this.interfaceManager.applyStatus(getSupportedInterfacesFromPlugin());

                // create storage
                this.storage = new StorageManager(this.context, this);
                this.storage.initialize();

                // configure plugin
                configurePlugin();

                // Setup database
                this.restoreFromStorage();

                this.pluginManager.start();
            }

            // configure the backend
            configureBackend(accountId, accountName, baseUrl);

            // Second phase of first-time setup, after the backend is configured. If storage
            // reports initialized, old data is migrated and a stored registration is finished with
            // BLE on and HCE off. Otherwise the timestamp is saved as the mobile app id and, when
            // registered, device info differences are sent.
            if (!this.initialized) {
                StorageManager store = this.storage;
                if (store.initialized) {
                    store.migrateOldData(timestamp);

                    // check if restore needed
                    if (isStoredRegistered()) {
                        // finishSetup stores these flags, repeats the restore and device id steps
                        // run above, then sends the full collected device info.
                        finishSetup(new BleHceStatus(true, false));
                    }
                } else {
                    // overwrite existing
                    storeMobileAppId(timestamp);
                    // refresh device info if something changed
                    if (this.registered) {
                        refreshDeviceInfo();
                    }
                }
            }
            // Updated on every call, including repeat calls that skip setup, and later used by
            // startRegistration and finishRegistration.
            this.sdkTimestamp = timestamp;
            // mark sdk as initiated
            this.initialized = true;
        } catch (PluginException | StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while initialize the SDK", e);
        }

    }

    /**
     * Passes the activation straight to the plugin for the given app id, address mode and
     * interface.
     */
    @Override
    public void activateInterfaceForApp(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException {
        try {
            this.pluginManager.activate(appId, mode, infType);
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while activate the interface", e);
        }
    }

    /**
     * Any failure, checked or runtime, becomes GENERAL_ERROR, so the plugin's own ErrorInfo is not
     * passed on.
     */
    @Override
    public String communicateWithPlugin(String message) throws CoreException {
        try {
            return this.pluginManager.exchangeData(message);
        } catch (Exception e) {
            ErrorInfo err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error while communicate with the plugin", e);
            throw new CoreException(err, "Error while communicate with the plugin");
        }
    }

    /**
     * Fatal errors and remote backend errors wipe local state through cleanUp. A failure of
     * cleanUp is dropped so listeners are still told; other errors only notify.
     */
    @Override
    public void notifyOutputStateLost(ErrorInfo error) {
        if (error.isFatal() || error.category == ErrorInfo.ErrorCategory.BACKEND_REMOTE_ERROR) {
            try {
                cleanUp();
            } catch (CoreException e) {
                // ignored
            }
        }
        this.eventNotifier.notifyBackendUnregisterDone(error);

    }

    /**
     * Returns the number reported by storage's removePendingRecords for the given size;
     * markLcMessagesPending calls this through the manager with its size limit.
     */
    @Override
    public int markLcMessagePending(int size) throws CoreException {
        try {
            return this.storage.removePendingRecords(size);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while mark LC Message as pending");
        }
    }

    /**
     * Clears the in-flight flag first so a later sendDeviceInfo can send again. Only on a fatal
     * error is the first queued entry taken back: it is diffed against loadDeviceInfo, each
     * non-null field of the difference is written to storage, and the difference is submitted to
     * the collector. Storage, collection and core errors on that path are dropped.
     */
    @Override
    public void onDeviceInfoDone(ErrorInfo err) {
        this.deviceInfoSending = false;
        if (err.isFatal()) {
            try {
                // pollFirst returns null on an empty queue, so an empty backlog leads to no
                // storage writes and no submit.
                DeviceInfo backlog = this.deviceInfoManager.queue.pollFirst();
                if (backlog != null) {
                    DeviceInfo loaded = loadDeviceInfo();
                    DeviceInfo missing = DeviceInfo.diff(loaded, backlog);
                    // store just missing changes
                    if (missing.hasData()) {
                        DeviceInfo stored = missing;
                        if (missing.vendor != null) {
                            this.storage.setDeviceModel(stored.vendor);
                        }
                        if (missing.model != null) {
                            this.storage.setDeviceManufacturer(stored.model);
                        }
                        if (missing.osVersion != null) {
                            this.storage.setDeviceSerial(stored.osVersion);
                        }
                        if (missing.sdkVersion != null) {
                            this.storage.setDeviceOsVersion(stored.sdkVersion);
                        }
                        if (missing.pushType != null) {
                            // override protocol
                            this.storage.setPushProvider(stored.pushType);
                        }
                        if (missing.pushToken != null) {
                            // override token
                            this.storage.setPushToken(stored.pushToken);
                        }
                        if (missing.interfaces != null) {
                            this.storage.saveDeviceFlags(stored.interfaces);
                        }
                    }
                    // Submitted whether or not the diff has data.
                    this.deviceInfoManager.submit(missing);
                }
            } catch (CollectionException ex) {
            } catch (StorageException e1) {
            } catch (CoreException e) {
            }
        }
    }

    /**
     * Sets the URL, trust and account data on the backend. The URL's host picks the certificate
     * set: a matching host gets the root certificates, while any other host, or a URL that fails
     * to parse, gets the intermediate ones. A storage error gives an empty array.
     */
    public void configureBackend(String accountId, String accountName, String baseUrl) throws CoreException {
        try {

            // override url passed by configuration
            this.backend.setUrl(baseUrl);
            BackendClient client = this.backend;
            boolean production = this.productionMode;
            // determine which set of base certificates to use
            boolean isOfficial = false;
            try {
                // matches official backend hosts
                String matching = "(?i)^(.+?\\.)*(api|developer|www)\\.sdk-backend\\.example\\.?$";
                // Reads the URL back from the backend after setting it, so the check uses whatever
                // setUrl stored.
                URL url = new URL(this.backend.getUrl());
                isOfficial = Pattern.matches(matching, url.getHost());
            } catch (Exception e) {

            }

            Certificate[] certs;
            try {
                if (isOfficial) {
                    certs = this.storage.getRootCertificates();
                } else {
                    // by default initial certs are used
                    certs = this.storage.getIntermediateCertificates();
                }
            } catch (StorageException e) {
                // use empty array on error
                certs = new Certificate[]{};
            }
            // set trust in backend
            client.applyCertificates(production, certs);
            // add account id
            this.backend.setAccountId(accountId);
            // add account name
            this.backend.setAccountName(accountName);
        } catch (BackendException e) {
            throw new CoreException(e.getErrorInfo(), "Error while configure backend", e);
        }
    }

    @Override
    public void notifyFileInterfaceEvent(SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException {
        this.eventNotifier.notifyReaderWriteFile(file, infType);

    }

    /**
     * Accepts -128 through 127 inclusive, the range of a signed byte: 127 passes and 128 fails
     * with WRONG_PARAMETER. Storage is written before the plugin, so a plugin failure still leaves
     * the new value stored for the next configurePlugin. Unlike configurePlugin, this updates the
     * plugin whether or not BLE is requested.
     */
    @Override
    public void setRssiThreshold(int rssi) throws CoreException {
        if (rssi > 127 || rssi < -128) {
            ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_PARAMETER.getValue(), "RSSI out of range", null);
            throw new CoreException(error, "Error while setting RSSI threshold");
        }

        try {
            this.storage.setRssiThreshold(rssi);
            this.pluginManager.setParameter(ParameterKey.RSSI, Integer.toString(rssi));

        } catch (PluginException | StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting RSSI threshold", e);
        }
    }

    @Override
    public void notifySubFileWriteEvent(SubFile subfile, SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException {
        this.eventNotifier.notifyReaderWriteSubFile(subfile, file, infType);
    }

    @Override
    public void notifyLcMessageReceived(byte[] data, LcMessageFormat format, RfInterfaceType infType) {
        // notify receiver
        this.eventNotifier.notifyReaderLcMessage(data, format, infType);
    }

    @Override
    public void notifyCounterEventForApp(long appId, int value, RfInterfaceType infType) {
        this.eventNotifier.notifyReaderConnectProject(appId, value, infType);
    }

    /**
     * Persists the values kept since startRegistration, and the pending state is cleared only on
     * success. The finally block notifies listeners once on either path; on failure err is first
     * replaced by the storing error, and the CoreException is rethrown.
     */
    @Override
    public void finishRegistration(ErrorInfo err, String accountName) throws CoreException {
        // store all sdk internal data
        try {
            storeRegistrationData(this.sdkTimestamp, this.pendingToken, this.pendingPushKey, this.pendingDeviceInfo, accountName, this.pendingInterfaces);
            this.pendingToken = null;
            this.pendingInterfaces = null;
            this.registrationPending = false;
        } catch (CoreException e) {
            err = e.getErrorInfo();
            throw new CoreException(e.getErrorInfo(), "Error while finishing registration", e);
        } finally {
            this.eventNotifier.notifyBackendRegistrationFinishedDone(err);
        }
    }

    /**
     * Maps the power setting to a Priority and stores it. The plugin gets the value only while BLE
     * is requested; otherwise configurePlugin applies the stored value later. The default case is
     * reached only for a constant past the fourth.
     */
    @Override
    public void setBleOutputPower(BleOutputPower outputMode) throws CoreException {
        //setItem power level
        Priority targetPower;
        // output power ordinals 0..3 map from the highest to the lowest level
        switch (outputMode.ordinal()) {
            case 0:
                targetPower = Priority.high;
                break;
            case 1:
                targetPower = Priority.medium;
                break;
            case 2:
                targetPower = Priority.low;
                break;
            case 3:
                targetPower = Priority.ultralow;
                break;
            default:
                ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_PARAMETER.getValue(), "Unknown value " + outputMode, null);
                throw new CoreException(error, "Error while setting BLE output power");
        }

        try {
            this.storage.setBleMode(targetPower);

            if (this.interfaceManager.isRequested(RfInterfaceType.BLE)) {
                // write to plugin
                this.pluginManager.setParameter(ParameterKey.POWER_LEVEL, targetPower.toString());
            }
        } catch (PluginException | StorageException | TransportException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting BLE output power", e);
        }

    }

    @Override
    public void notifyMessageReceived(byte[] data, RfInterfaceType infType) {
        this.eventNotifier.notifyReaderPasswordRequest(data, infType);
    }

    /**
     * Saves the given interface flags, reloads state from storage, sets the device id in the
     * plugin, and sends the full collected device info to the backend rather than a difference.
     */
    public final void finishSetup(BleHceStatus interfaces) throws CoreException {

        storeRegisteredInterfaces(interfaces);

        // Setup database
        restoreFromStorage();
        // pass the stored device id to the plugin
        configureDeviceId();

        // store and sync device info from storage
        DeviceInfo recovery = loadDeviceInfo();
        sendDeviceInfo(recovery);
    }

    /**
     * Looks the file up by name in the file manager; a lookup failure becomes CoreException naming
     * the file.
     */
    @Override
    public SdkFile getFileByName(FileName fileName) throws CoreException {
        try {
            return this.fileManager.findByName(fileName);

        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error while getting file " + fileName, e);

        }
    }

    @Override
    public SdkFile getFileByDefinitionId(FileDefinitionId fileDefId) throws CoreException {
        try {
            return this.fileManager.findByDefinition(fileDefId);

        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error getting file with file definition id " + fileDefId, e);
        }
    }

    /**
     * Resolves a file from an AppKey, the same lookup restoreFromStorage uses to spot plugin
     * readers without files.
     */
    @Override
    public SdkFile getFileByAppKey(AppKey meta) throws CoreException {
        try {
            return this.fileManager.findByFileNameQuery(meta);

        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error getting file with filename " + meta, e);
        }
    }

    /**
     * Saves the file through storage only; the in-memory file list is not updated here.
     */
    @Override
    public void storeFile(SdkFile file) throws CoreException {
        try {
            this.storage.saveCard(file);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while storing file " + file, e);
        }
    }

    /**
     * needToStoreChanges is passed on unchanged to the file manager's setEnabled.
     */
    @Override
    public void deactivateFile(SdkFile file, boolean needToStoreChanges) throws CoreException {
        try {
            this.fileManager.setEnabled(file, needToStoreChanges);
        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error while deactivate file " + file, e);
        }
    }

    /**
     * Forwards the default type and flag to the file manager's updateSelection for this file.
     */
    @Override
    public void setFileDefaultMode(SdkFile file, FileDefaultType type, boolean defaultMode) throws CoreException {
        try {
            this.fileManager.updateSelection(file, type, defaultMode);
        } catch (FileStoreException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting file default mode to file " + file, e);
        }
    }

    /**
     * Runs the same registration check as deactivateInterface, then registers the identifier for
     * the current mobile app id. If the plugin already reports it active, it is unregistered
     * first, so activation always ends with a fresh registration.
     */
    @Override
    public void activateInterface(RfInterfaceType infType) throws CoreException {
        try {
            BleHceStatus res;
            try {
                res = this.storage.getConfigFlags();
            } catch (StorageException ex) {
                res = new BleHceStatus(false, false);
            }

            BleHceStatus test = res;
            // ordinal 1 is checked against the BLE flag, ordinal 2 against the HCE flag
            switch (infType.ordinal()) {
                case 1:
                    if (!test.ble) {
                        ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INTERFACE_NOT_REGISTERED.getValue(), "interface not registered", null);
                        throw new CoreException(error, "interface not registered");
                    }
                    break;
                case 2:
                    if (!test.hce) {
                        ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.INTERFACE_NOT_REGISTERED.getValue(), "interface not registered", null);
                        throw new CoreException(error, "interface not registered");
                    }
                    break;
                default:
                    ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_PARAMETER.getValue(), "unknown interface", null);
                    throw new CoreException(error, "unknown interface not registered");
            }
            TransportState transport = this.interfaceManager;
            long appId = this.mobileAppId;
            AddressMode mode = AddressMode.MobileAppIdMode;
            boolean active;
            try {
                // Reaches the active check through the transport's core reference, converting its
                // CoreException to TransportException so the single catch below wraps it.
                active = transport.core.isInterfaceActive(appId, mode, infType);
            } catch (CoreException e) {
                throw new TransportException(e.getErrorInfo());
            }
            if (active) {
                this.interfaceManager.unregisterIdentifier(this.mobileAppId, mode, infType);
            }

            this.interfaceManager.registerIdentifier(this.mobileAppId, mode, infType);
        } catch (TransportException e) {
            throw new CoreException(e.getErrorInfo(), "Error while activating the interface", e);
        }
    }

    @Override
    public boolean isInterfaceActive(long appId, AddressMode mode, RfInterfaceType infType) throws CoreException {
        try {
            return this.pluginManager.isActive(appId, mode, infType);
        } catch (PluginException e) {
            throw new CoreException(e.getErrorInfo(), "Error while activate the interface", e);
        }
    }

    /**
     * Keeps the interfaces, push token and provider in the pending fields before the backend call,
     * so finishRegistration can store them later. A backend failure goes to onRegistrationError
     * instead of being thrown.
     */
    @Override
    public void startRegistration(String accountId, String pushToken, PushProvider pushType, BleHceStatus interfaces, ConfirmationMethod method) {
        try {
            // store data temporary
            this.pendingInterfaces = interfaces;
            this.pendingPushKey = pushToken;
            this.pendingDeviceInfo = pushType;

            this.backend.startRegistration(this.sdkTimestamp, pushToken, pushType, accountId, interfaces, method);
        } catch (BackendException e) {
            onRegistrationError(e.getErrorInfo());
        }
    }

    /**
     * Sends the code only while onRegistrationPending has marked a registration pending; otherwise
     * listeners get a GENERAL_ERROR finished event and the backend is not called.
     */
    @Override
    public void confirmRegistration(String authCode) {
        try {
            if (this.registrationPending) {
                this.backend.confirmRegistration(authCode);
            } else {
                ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "no pending registration", null);
                this.eventNotifier.notifyBackendRegistrationFinishedDone(error);
            }
        } catch (BackendException e) {
            this.eventNotifier.notifyBackendRegistrationFinishedDone(e.getErrorInfo());
        }
    }

    /**
     * Writes only while not registered, so a registered SDK keeps its id; storeRegistrationData
     * calls cleanUp first, which clears the flag and lets this write go through. The field changes
     * only after the save succeeds.
     */
    public void storeMobileAppId(long appId) throws CoreException {
        if (!this.registered) {
            // store the mobile app id while not registered
            try {
                this.storage.saveCounter(appId);
                this.mobileAppId = appId;
            } catch (StorageException e) {
                throw new CoreException(e.getErrorInfo(), "Error storing mobile app id", e);
            }

        }
    }

    /**
     * Requires registration. Compares the new push token and provider with loadDeviceInfo and
     * sends only what changed; for example, the same token with a new provider sends a DeviceInfo
     * with only pushType set. A null stored value always counts as changed, even when the new
     * value is null too, and nothing is sent when both match.
     */
    @Override
    public void updateDeviceInfo(String pushToken, PushProvider pushType) throws CoreException {
        // update backend if registered
        if (!this.registered) {
            ErrorInfo error = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.SDK_NOT_REGISTERED.getValue(), "not registered", null);
            throw new CoreException(error, "not registered");
        }
        boolean modified = false;
        DeviceInfo info = loadDeviceInfo();
        DeviceInfo update = new DeviceInfo();
        // overwrite set stored push key

        if (info.pushToken == null || !info.pushToken.equals(pushToken)) {
            update.pushToken = pushToken;
            modified = true;
        }
        if (info.pushType == null || !info.pushType.equals(pushType)) {
            update.pushType = pushType;
            modified = true;
        }

        if (!modified) {
            return;
        }
        sendDeviceInfo(update);

    }

    /**
     * Acts only when the running flag changes: turning it on refreshes deployed state, and turning
     * it off releases unused entries. Setting the current value again does nothing.
     */
    @Override
    public void setManualMode(boolean flag) throws CoreException {
        TransportState transport = this.interfaceManager;
        if (flag != transport.running) {
            transport.running = flag;
            if (flag) {
                transport.refreshDeployed();
            } else {
                transport.releaseUnused();
            }
        }
    }

    /**
     * A full-queue error keeps the plugin's ErrorInfo, so callers can tell it apart; every other
     * plugin error becomes GENERAL_ERROR.
     */
    @Override
    public void sendLcMessage(byte[] data, LcMessageFormat format, RfInterfaceType infType) throws CoreException {
        try {
            this.pluginManager.sendMessage(data, format, infType);
        } catch (PluginException e) {
            ErrorInfo err;
            if (LcErrorCode.LC_MESSAGE_QUEUE_FULL.getCode() == e.getErrorInfo().errorCode) {
                err = e.getErrorInfo();
            } else {
                err = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error while sending message", e);
            }
            throw new CoreException(err, "Error while sending message", e);
        }

    }

    /**
     * The failure is kept in pendingFileException before the throw so takePendingFileException can
     * return it later; the thrown CoreException carries no cause.
     */
    @Override
    public void handleServerFileUpdate(ServerFile file) throws CoreException {
        try {

            this.fileManager.addFile(file);
        } catch (FileStoreException e) {
            this.pendingFileException = e;
            throw new CoreException(e.getErrorInfo(), "Error while handling file update from server");
        }
    }

    /**
     * Queues the info first; if a send is already in flight it returns there, and the entry waits
     * in the queue. With 11 entries queued, the check sees more than 10, so drainQueue's result is
     * appended before the new info. Only the new info, not the compacted entry, goes to the
     * backend.
     */
    @Override
    public void sendDeviceInfo(DeviceInfo info) throws CoreException {

        // add device info to backlog; a long backlog gets one more compacted entry
        InfoCollector collector = this.deviceInfoManager;
        if (collector.queue.size() > 10) {
            DeviceInfo compacted = collector.drainQueue();
            collector.queue.add(compacted);
        }
        collector.queue.add(info);
        if (this.deviceInfoSending) {
            return;
        }
        // Cleared again in onDeviceInfoDone, which is reached through the backend callback, or
        // below when the send call itself fails.
        this.deviceInfoSending = true;

        try {
            this.backend.sendDeviceInfo(info);
        } catch (BackendException e) {
            this.deviceInfoSending = false;
            throw new CoreException(e.getErrorInfo(), "Error while send device infos to backend");
        }

    }

    /**
     * Stores the reader's data as from MessageSource.HOST to MessageDestination.LCPROJ, tagged
     * with the current mobile app id and stored data.
     */
    @Override
    public void storeLcMessage(byte[] data, RfInterfaceType infType, FileName fileId) throws CoreException {
        try {

            this.lcMessageManager.storeMessage(MessageSource.HOST, MessageDestination.LCPROJ, fileId, this.mobileAppId, this.storedData, infType, data);

        } catch (LcMessageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while store LC message from reader");
        }
    }

    /**
     * Serialises the message to JSON and stores its UTF-8 bytes; encoding and JSON errors become
     * GENERAL_ERROR.
     */
    @Override
    public void storeLcMessageJson(LcMessage messageInfo) throws CoreException {
        try {
            try {
                this.storage.storeRecord(LcMessage.toJson(messageInfo).toString().getBytes("UTF-8"), true);
            } catch (UnsupportedEncodingException | JSONException e) {
                ErrorInfo errorInfo = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getValue(), "Error", e);
                throw new StorageException(errorInfo);
            }
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while store LC Message");
        }
    }

    /**
     * Removal and subtraction happen in one hold of the manager's lock; for example, a counter of
     * 7 with 3 records removed becomes 4, and no other holder of the lock sees the removed records
     * still counted.
     */
    @Override
    public void clearLcMessageCounter(ErrorInfo errorInfo) throws CoreException {
        // remove pending messages and reduce the counter by their number
        try {
            LcMessageManager manager = this.lcMessageManager;
            synchronized (manager.lock) {
                try {
                    int removed = manager.core.removePendingLcMessages();
                    manager.counter -= removed;
                } catch (CoreException e) {
                    throw new LcMessageException(e.getErrorInfo());
                }
            }
        } catch (LcMessageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while remove pending Lc Messages");
        }

    }

    /**
     * Duplicates are ignored. When more than 50 are held, the head of the queue is removed before
     * adding, so through this method the collection stops growing at 51: at 51 entries, one is
     * removed and one added.
     */
    @Override
    public void addNeonFileListener(TelmerexNeonFileEventListenerV2 listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.fileListeners.contains(listener)) {
            if (dispatcher.fileListeners.size() > 50) {
                dispatcher.fileListeners.remove();
            }
            dispatcher.fileListeners.add(listener);
        }

    }

    /**
     * Same duplicate-free, capped add as addNeonFileListener, on the reader listeners.
     */
    @Override
    public void addReaderListener(TelmerexReaderEventListenerV2 listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.readerListeners.contains(listener)) {
            if (dispatcher.readerListeners.size() > 50) {
                dispatcher.readerListeners.remove();
            }
            dispatcher.readerListeners.add(listener);
        }

    }

    /**
     * Same duplicate-free, capped add as addNeonFileListener, on the registration listeners.
     */
    @Override
    public void addRegistrationListener(TelmerexMobileSdkRegistrationEventListener listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.registrationListeners.contains(listener)) {
            if (dispatcher.registrationListeners.size() > 50) {
                dispatcher.registrationListeners.remove();
            }
            dispatcher.registrationListeners.add(listener);
        }
    }

    /**
     * Same duplicate-free, capped add as addNeonFileListener, on the general SDK listeners.
     */
    @Override
    public void addEventListener(TelmerexMobileSdkEventListener listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.sdkListeners.contains(listener)) {
            if (dispatcher.sdkListeners.size() > 50) {
                dispatcher.sdkListeners.remove();
            }
            dispatcher.sdkListeners.add(listener);
        }

    }

    /**
     * Same duplicate-free, capped add as addNeonFileListener, on the synchronize listeners.
     */
    @Override
    public void addSynchronizeListener(TelmerexMobileSdkSynchronizeEventListener listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.synchronizeListeners.contains(listener)) {
            if (dispatcher.synchronizeListeners.size() > 50) {
                dispatcher.synchronizeListeners.remove();
            }
            dispatcher.synchronizeListeners.add(listener);
        }
    }

    /**
     * Same duplicate-free, capped add as addNeonFileListener, on the password listeners.
     */
    @Override
    public void addPasswordListener(TelmerexMobileSdkPasswordEventListener listener) {
        EventDispatcher dispatcher = this.eventNotifier;
        if (!dispatcher.passwordListeners.contains(listener)) {
            if (dispatcher.passwordListeners.size() > 50) {
                dispatcher.passwordListeners.remove();
            }
            dispatcher.passwordListeners.add(listener);
        }
    }

    @Override
    public void notifyFileActivation(SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException {
        // notify listener about file use
        this.eventNotifier.notifyReaderReadFile(file, infType);
    }

    @Override
    public void notifySubFileReadEvent(SubFile subfile, SdkFile file, RfInterfaceType infType, long appId, long timestamp) throws CoreException {
        this.eventNotifier.notifyReaderReadSubFile(subfile, file, infType);

    }

    @Override
    public void notifyLcMessageEvent(LcMessageFormat flag, RfInterfaceType infType) {
        // notifies receiver that lc messages is available
        this.eventNotifier.notifyReaderLcMessagePolling(flag, infType);
    }

    @Override
    public void notifyCounterEvent(long appId, int value, RfInterfaceType infType) {

        // notify the app
        this.eventNotifier.notifyReaderConnectMobileApp(appId, value, infType);
    }

    /**
     * Marks the registration as pending, which confirmRegistration requires before it calls the
     * backend.
     */
    @Override
    public void onRegistrationPending(ErrorInfo error, String pushToken) {
        // keep the token of the pending registration
        this.registrationPending = true;
        this.pendingToken = pushToken;
        this.eventNotifier.notifyBackendRegistrationStartDone(error);
    }

    /**
     * Applies the state to the transport before notifying, so listeners already see the updated
     * transport state.
     */
    @Override
    public void notifyInterfaceState(RfInterfaceType infType, RfStateChange state) {
        this.interfaceManager.applyState(infType, state);
        this.eventNotifier.notifySdkRfInterfaceChange(infType, state);
    }

    /**
     * Starts from a clean slate: cleanUp wipes the tables and the registered flag, and the device
     * info backlog is cleared before the id, account data, push settings and interfaces are
     * written. The registered mark comes after all values are stored; then restoreFromStorage
     * reloads them, the device id goes to the plugin, and the plugin's supported interfaces are
     * sent. A failure partway through leaves storage partly written.
     */
    public final void storeRegistrationData(long appId, String accountId, String pushToken, PushProvider pushType, String accountName, BleHceStatus interfaces) throws CoreException {

        // clean up
        cleanUp();
        // clear the device info backlog
        this.deviceInfoManager.queue.clear();
        // store the mobile app id
        storeMobileAppId(appId);

        // store persistent account data
        try {
            this.storedData = accountId;
            this.storage.setAccountName(accountId);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while store data", e);
        }

        try {
            // store push token
            this.storage.setPushToken(pushToken);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting push token", e);
        }

        try {
            // store push type
            this.storage.setPushProvider(pushType);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting push token", e);
        }

        try {
            // store account name
            this.storage.setAccountId(accountName);
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while store data", e);
        }

        // save status of interfaces
        storeRegisteredInterfaces(interfaces);
        try {
            // mark sdk as registered
            this.storage.setActive(true);
            this.registered = true;
        } catch (StorageException e) {
            throw new CoreException(e.getErrorInfo(), "Error while setting stored data", e);
        }

        restoreFromStorage();
        configureDeviceId();

        // send the interfaces supported by the plugin
        DeviceInfo info = new DeviceInfo();
        info.interfaces = getSupportedInterfacesFromPlugin();
        sendDeviceInfo(info);
    }

    @Override
    public String getSdkVersion() {
        return "2.1.2.0";
    }

}
