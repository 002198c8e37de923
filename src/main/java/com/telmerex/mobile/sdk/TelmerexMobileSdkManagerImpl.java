/*
 * Puts the public SDK API on top of a CoreManager, built here as a PluginCore. Each call checks
 * the core's state, turns public enums and file descriptors into core types, and hands the work to
 * the core. Most operations first call requireStarted, which asks coreManager.isInitialized.
 * Activating or deactivating RF interfaces, sending LC messages and synchronizing also call
 * requireRegistered. File operations turn a TelmerexNeonFile into an SdkFile through toCoreFile,
 * which looks it up in the core. Only the four activate and deactivate methods hold the
 * per-instance stateLock; every other method runs without a lock.
 */
package com.telmerex.mobile.sdk;

import android.content.Context;
import android.content.Intent;

import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.file.PushProvider;
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkBaseEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkPasswordEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileDefaultMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.info.ErrorInfo;
import com.telmerex.mobile.sdk.model.ConfirmationMethod;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;
import com.telmerex.mobile.sdk.core.PluginCore;
import com.telmerex.mobile.sdk.device.FileDefaultType;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.file.FileDefinitionId;
import com.telmerex.mobile.sdk.file.FileName;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.filemapping.ErrorMapper;
import com.telmerex.mobile.sdk.filemapping.NeonFileMapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Public entry point of the SDK. Methods that throw map core failures to a
 * TelmerexMobileSdkException; void methods without throws report failures to coreManager callbacks
 * instead of to the caller.
 */
public class TelmerexMobileSdkManagerImpl implements TelmerexMobileSdkManager
{
    public static TelmerexMobileSdkManager sdkInstance;
    public static Context appContext = null;
    public static final Object staticLock = new Object();
    /**
     * Per-instance monitor held by activateFile, activateRfInterface, deactivateFile and
     * deactivateRfInterface. A lookup and core call in one of these cannot interleave with another
     * of the four on the same instance. Other methods never take this lock.
     */
    public final Object stateLock;
    /**
     * The core that every public call delegates to. It is set once in the constructor, which also
     * initializes it.
     */
    public CoreManager coreManager;


    /**
     * Creates the core, hands it the context, then runs initialize. A CoreException from
     * initialize becomes a TelmerexMobileSdkException with GENERAL_ERROR, so a failed construction
     * yields no instance.
     */
    public TelmerexMobileSdkManagerImpl(Context context) throws TelmerexMobileSdkException
    {
        coreManager = new PluginCore();
        coreManager.setContext(context);
        // The final lock field is assigned before initialize, but only a constructor that
        // completes produces a usable object.
        stateLock = new Object();
        try
        {
            coreManager.initialize();
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Throws a CoreException with the NOT_STARTED code. Each caller maps it to its own
     * TelmerexMobileSdkError. For example, the same condition reaches the caller as
     * ACTIVATE_FILE_FAILED from activateFile but as GENERAL_ERROR from getAllFiles.
     */
    public final void requireStarted() throws CoreException
    {
        if (!coreManager.isInitialized())
        {
            ErrorInfo errorInfo = ErrorFactory.create(
                    ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.NOT_STARTED.getCode(),
                    "SDK is not started. Call start(...) at least once.", null);
            throw new CoreException(errorInfo,
                    "SDK is not started. Call start(...) at least once.");
        }
    }

    @Override
    public void activateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException
    {
        synchronized (stateLock)
        {
            try
            {
                requireStarted();
                // toCoreFile throws TelmerexMobileSdkException, not CoreException. A bad file
                // therefore skips the catch below and reaches the caller without the
                // ACTIVATE_FILE_FAILED mapping.
                SdkFile sdkFile = toCoreFile(file);
                // Runs only after the file has been resolved, so the core receives an SdkFile it
                // returned itself.
                coreManager.activateFile(sdkFile);
            }
            catch (CoreException e)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                        TelmerexMobileSdkError.ACTIVATE_FILE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            }
        }
    }

    @Override
    public void activateRfInterface(RfInterface rfInterface) throws TelmerexMobileSdkException
    {
        synchronized (stateLock)
        {
            try
            {
                // Started is checked before registered, so an unstarted SDK reports NOT_STARTED
                // rather than SDK_NOT_REGISTERED.
                requireStarted();
                requireRegistered();
                // A null rfInterface makes the enum switch in toCoreRfInterface throw
                // NullPointerException. That is not a CoreException, so this catch does not map
                // it.
                RfInterfaceType type = toCoreRfInterface(rfInterface);
                coreManager.activateInterface(type);
            }
            catch (CoreException e)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.ACTIVATE_RF_INTERFACE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            }
        }
    }

    /**
     * The ErrorInfo is built on every call, even when the core reports it is registered; the
     * exception carries SDK_NOT_REGISTERED.
     */
    public final void requireRegistered() throws CoreException
    {
        ErrorInfo errorInfo = ErrorFactory.create(
                ErrorInfo.ErrorCategory.CORE_ERROR,
                ErrorCode.SDK_NOT_REGISTERED.getCode(),
                "SDK is not registered.", null);
        if (!coreManager.isRegistered())
        {
            throw new CoreException(errorInfo, "SDK is not registered.");
        }
    }

    @Override
    public void deactivateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException
    {
        synchronized (stateLock)
        {
            try
            {
                // Unlike the RF interface operations, deactivating a file needs only the started
                // check, not registration.
                requireStarted();
                SdkFile sdkFile = toCoreFile(file);
                coreManager.deactivateFile(sdkFile, false);
            }
            catch (CoreException e)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                        TelmerexMobileSdkError.DEACTIVATE_FILE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            }
        }
    }

    @Override
    public void deactivateRfInterface(RfInterface rfInterface)
            throws TelmerexMobileSdkException
    {
        synchronized (stateLock)
        {
            try
            {
                requireStarted();
                requireRegistered();
                RfInterfaceType type = toCoreRfInterface(rfInterface);
                coreManager.deactivateInterface(type);
            }
            catch (CoreException e)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                        TelmerexMobileSdkError.DEACTIVATE_RF_INTERFACE_FAILED, e);
                throw new TelmerexMobileSdkException(status);
            }
        }
    }

    /**
     * Copies the core's visible files into a new list in the same order, mapping each with
     * NeonFileMapper.buildFile. An empty core list yields an empty result, and changes to the
     * returned list do not reach the core's list. No lock is held here.
     */
    @Override
    public List<TelmerexNeonFile> getAllFiles() throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            List<SdkFile> files = coreManager.getVisibleFiles();
            List<TelmerexNeonFile> result = new ArrayList<TelmerexNeonFile>(
                    files.size());
            for (SdkFile file : files)
            {
                TelmerexNeonFile newFile = NeonFileMapper.buildFile(file);
                result.add(newFile);
            }
            return result;
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * The started check runs before the null check, so even a null message throws when the SDK is
     * not started. A null message or a missing collapse key returns quietly. Only the key
     * synchDevice triggers work; any other key is ignored.
     */
    @Override
    public void handlePushMessage(Object remoteMessage)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            if (null == remoteMessage)
            {
                return;
            }
            String collapseKey = extractCollapseKeyFromRemoteMessage(remoteMessage);
            if (null == collapseKey)
            {
                return;
            }
            if (collapseKey.equals("synchDevice"))
            {
                // synchronizeWithBackend reports its own failures through handleDeregistration and
                // does not throw, so only the started check above can reach this catch.
                synchronizeWithBackend();
            }
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Accepts either an Intent carrying a collapse_key extra or any other object, which is read as
     * a Firebase RemoteMessage through reflection. Every failure path returns null.
     */
    private String extractCollapseKeyFromRemoteMessage(Object remoteMessage)
    {
        if (remoteMessage instanceof Intent)
        {
            Intent gcmIntent = (Intent) remoteMessage;
            if (gcmIntent.hasExtra("collapse_key"))
            {
                // An Intent without the extra skips the reflection branch and falls through to
                // return null.
                return gcmIntent.getStringExtra("collapse_key");
            }
        }
        else
        {
            // Firebase RemoteMessage is read via reflection
            String remoteMessageClassName = "com.google.firebase.messaging.RemoteMessage";
            try
            {
                // Class.forName throws when Firebase is not on the classpath. The catch below
                // turns that into a null result, so no compile-time dependency on Firebase exists.
                Class<?> remoteMessageClass = Class.forName(remoteMessageClassName);
                Method collapseKeyGetter = remoteMessageClass
                        .getDeclaredMethod("getCollapseKey");
                // Passing an object that is not a RemoteMessage makes invoke throw
                // IllegalArgumentException, which is also swallowed.
                Object key = collapseKeyGetter.invoke(remoteMessage);
                // The instanceof test also rejects a null return from the getter.
                if (key instanceof String)
                {
                    return (String) key;
                }
            }
            catch (Exception e)
            {
            }
        }
        return null;
    }

    /**
     * Declares no exception. Every failure, including NOT_STARTED, is passed to
     * coreManager.notifyInterfaceReady and the method returns normally.
     */
    @Override
    public void initiateRegistration(String instanceId,
        List<RfInterface> interfaces, LcConfirmationMethod confirmationMethod,
        String tosAcceptedVersion,
        TelmerexMobileSdkPushType pushType)
    {
        try
        {
            requireStarted();
            // NONE and any unmatched constant both leave the backend method at
            // ConfirmationMethod.NONE.
            ConfirmationMethod backendConfirmationMethod = ConfirmationMethod.NONE;
            switch(confirmationMethod)
            {
            case NONE:
                break;
            case SMS:
                backendConfirmationMethod = ConfirmationMethod.SMS;
                break;
            case EMAIL:
                backendConfirmationMethod = ConfirmationMethod.EMAIL;
                break;
            default:
                break;
            }

            boolean bleSupported = false;
            boolean nfcHceSupported = false;
            // Only BLE and NFC_HCE set flags, and repeats are harmless. For example, [BLE, BLE]
            // gives bleSupported=true and nfcHceSupported=false, while an empty list gives false
            // for both.
            for(RfInterface itf : interfaces)
            {
                if (itf == RfInterface.BLE)
                {
                    bleSupported = true;
                }
                if (itf == RfInterface.NFC_HCE)
                {
                    nfcHceSupported = true;
                }
            }
            BleHceStatus deviceInfo = new BleHceStatus(bleSupported, nfcHceSupported);
            PushProvider pushProvider;
            // A push type error is reported with the GENERAL_ERROR code in place of the
            // WRONG_PARAMETER code that toPushTokenType sets. The return ensures startRegistration
            // is never reached. A null push type is not an error; it becomes PushProvider.UNKNOWN.
            try
            {
                pushProvider = toPushTokenType(pushType);
            }
            catch (CoreException e)
            {
                ErrorInfo errorInfo = ErrorFactory.create(
                    ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Unknown Push Token type",
                    null);
                coreManager.notifyInterfaceReady(errorInfo);
                return;
            }
            // The core takes the arguments in a different order from this method: instance id,
            // terms version, provider, device flags, confirmation method.
            coreManager.startRegistration(instanceId, tosAcceptedVersion, pushProvider, deviceInfo, backendConfirmationMethod);
        }
        catch (CoreException e)
        {
            ErrorInfo errorInfo = e.getErrorInfo();
            coreManager.notifyInterfaceReady(errorInfo);
        }
    }

    @Override
    public boolean isRegisteredToBackend() throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            // Because of requireStarted, an unstarted SDK throws here instead of returning false.
            return coreManager.isRegistered();
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public boolean isRfInterfaceActive(RfInterface rfInterface)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            RfInterfaceType type = toCoreRfInterface(rfInterface);
            boolean active = coreManager.isInterfaceActivated(type);
            return active;
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Asks the plugin for its supported interfaces on every call. BLE and NFC_HCE read the
     * matching flag, and any other constant returns false.
     */
    @Override
    public boolean isRfInterfaceSupported(RfInterface interfaceId)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            BleHceStatus supported = coreManager.getSupportedInterfacesFromPlugin();

            switch (interfaceId)
            {
                case BLE:
                    return supported.bleSupported;
                case NFC_HCE:
                    return supported.nfcHceSupported;
                default:
                    return false;
            }
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * The only state query that does not call requireStarted, so it can be used before start. It
     * catches Exception broadly, so any runtime failure from the core is mapped to GENERAL_ERROR.
     */
    @Override
    public boolean isStarted() throws TelmerexMobileSdkException
    {
        try
        {
            return coreManager.isInitialized();
        }
        catch (Exception e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Sends the confirmation code to the core. Failures, including NOT_STARTED, go to
     * notifyInitError rather than to the caller.
     */
    @Override
    public void register(String code)
    {
        try
        {
            requireStarted();
            coreManager.confirmRegistration(code);
        }
        catch (CoreException e)
        {
            ErrorInfo errorInfo = e.getErrorInfo();
            coreManager.notifyInitError(errorInfo);
        }
    }

    /**
     * Each of the six registerFor methods checks only that the listener is non-null and never
     * calls requireStarted, so listeners can be added before start. Each passes the listener to
     * the matching add method on the core.
     */
    @Override
    public void registerForFileEvents(TelmerexNeonFileEventListenerV2 listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addNeonFileListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void registerForPasswordEvents(
            TelmerexMobileSdkPasswordEventListener listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addPasswordListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void registerForReaderEvents(TelmerexReaderEventListenerV2 listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addReaderListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void registerForRegistrationEvents(
            TelmerexMobileSdkRegistrationEventListener listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addRegistrationListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void registerForSdkEvents(TelmerexMobileSdkEventListener listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addEventListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                    TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void registerForSynchronizeEvents(
            TelmerexMobileSdkSynchronizeEventListener listener)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireValidListener(listener);
            coreManager.addSynchronizeListener(listener);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Failures are sent to coreManager.reportError instead of being thrown. On success the
     * resolved file is passed to handleFileUpdate.
     */
    @Override
    public void requestRemoveFile(TelmerexNeonFile neonFile)
    {
        try
        {
            requireStarted();
            SdkFile file;
            try
            {
                file = toCoreFile(neonFile);
            }
            catch (TelmerexMobileSdkException e)
            {
                ErrorInfo errorInfo = ErrorFactory.create(
                        ErrorInfo.ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "", null);
                coreManager.reportError(errorInfo);
                return;
            }
            coreManager.handleFileUpdate(file);
        }
        catch (CoreException e)
        {
            ErrorInfo errorInfo = e.getErrorInfo();
            coreManager.reportError(errorInfo);
        }
    }

    @Override
    public void sendLcMessage(byte[] message, LcMessageMode mode,
                              RfInterface rfInterface)
            throws TelmerexMobileSdkException
    {
        // These three values are shared by both local rejections below and by the final catch, so
        // every failure here surfaces as LC_MESSAGE_SEND_FAILED.
        ErrorInfo.ErrorCategory category = ErrorInfo.ErrorCategory.CORE_ERROR;
        ErrorCode coreError = ErrorCode.WRONG_PARAMETER;
        TelmerexMobileSdkError sdkError =
                TelmerexMobileSdkError.LC_MESSAGE_SEND_FAILED;

        try
        {
            requireStarted();
            requireRegistered();

            // Defensive copy of the caller's message
            byte[] defensiveCopyMessage = message.clone();

            LcMessageFormat lcMessageFormat;
            switch (mode)
            {
                case PLAIN:
                    lcMessageFormat = LcMessageFormat.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    lcMessageFormat = LcMessageFormat.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                                    sdkError,
                                    ErrorFactory.create(category, coreError
                                                    .getCode(),
                                            "LC message mode is not supported",
                                            null));
                    // This TelmerexMobileSdkException is not a CoreException, so it passes the catch
                    // below unchanged.
                    throw new TelmerexMobileSdkException(status);
            }

            // The limit includes 200 itself: a 200-byte message passes, while a 201-byte message
            // is rejected with WRONG_PARAMETER inside LC_MESSAGE_SEND_FAILED.
            if (defensiveCopyMessage.length > 200)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                                sdkError,
                                ErrorFactory
                                        .create(category,
                                                coreError.getCode(),
                                                "LC message can not be "
                                                        + "longer than 200 bytes",
                                                null));
                throw new TelmerexMobileSdkException(status);
            }

            // The interface is converted after the message checks, so a bad mode or length is
            // reported before a bad interface.
            RfInterfaceType type = toCoreRfInterface(rfInterface);
            coreManager.sendLcMessage(defensiveCopyMessage,lcMessageFormat, type);

        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(sdkError, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void setDefault(TelmerexNeonFile file,
            TelmerexNeonFileDefaultMode defaultMode, boolean isDefault)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            // The mode is converted before the file lookup, so an unknown mode fails without
            // querying the core. A file lookup failure reaches the caller as the GENERAL_ERROR
            // status built by toCoreFile.
            FileDefaultType nonDeprecated = toCoreDefaultMode(defaultMode);
            SdkFile sdkFile = toCoreFile(file);
            coreManager.setFileDefaultMode(sdkFile, nonDeprecated, isDefault);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
            TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void setLcProjectAddressingMode(boolean manualMode) throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            // The boolean goes to the core unchanged; only the started check stands in front of
            // it.
            coreManager.setManualMode(manualMode);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
            TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    @Override
    public void setPushToken(String token,
                             TelmerexMobileSdkPushType pushType)
            throws TelmerexMobileSdkException
    {
        try
        {
            requireStarted();
            // A null push type is stored as PushProvider.UNKNOWN together with the token. An
            // unmatched constant fails with WRONG_PARAMETER, which is mapped here to
            // GENERAL_ERROR.
            PushProvider pushProvider = toPushTokenType(pushType);
            coreManager.updateDeviceInfo(token, pushProvider);
        }
        catch (CoreException e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * Does not call requireStarted, since the other methods check start state only through the
     * core. NullPointerException is caught together with CoreException, so a null raised inside
     * the core call also becomes GENERAL_ERROR.
     */
    @Override
    public void start(long mobileAppId, String appVersion, String mobileOsVersion, String sdkVersion)
            throws TelmerexMobileSdkException
    {
        try
        {
            coreManager.register(mobileAppId, appVersion, mobileOsVersion, sdkVersion);
        }
        catch (NullPointerException | CoreException e) {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(
                TelmerexMobileSdkError.GENERAL_ERROR, e);
            throw new TelmerexMobileSdkException(status);
        }
    }



    /**
     * Requires both started and registered before calling startSdk. Any CoreException, including
     * the two state checks, is handed to handleDeregistration, and nothing is thrown. This is what
     * lets handlePushMessage call it without extra handling.
     */
    @Override
    public void synchronizeWithBackend()
    {
        try
        {
            requireStarted();
            requireRegistered();
            coreManager.startSdk();
        }
        catch (CoreException e)
        {
            ErrorInfo errorInfo = e.getErrorInfo();
            coreManager.handleDeregistration(errorInfo);
        }
    }

    @Override
    public void unregister()
    {
        // Failures, including NOT_STARTED, are passed to coreManager.onError rather than thrown.
        try
        {
            requireStarted();
            coreManager.startRegistrationFlow();
        }
        catch (CoreException e)
        {
            ErrorInfo errorInfo = e.getErrorInfo();
            coreManager.onError(errorInfo);
        }
    }

    /**
     * A file id takes priority over a definition name. A file carrying both is looked up only by
     * project id and file id. One with only a definition name is looked up by project id and
     * definition name. A null file, or one with neither, is rejected with FILE_INVALID.
     */
    public final SdkFile toCoreFile(TelmerexNeonFile file)
            throws TelmerexMobileSdkException
    {
        ErrorInfo.ErrorCategory category = ErrorInfo.ErrorCategory.CORE_ERROR;
        ErrorCode coreError = ErrorCode.FILE_INVALID;
        TelmerexMobileSdkError sdkError = TelmerexMobileSdkError.GENERAL_ERROR;
        // The TelmerexMobileSdkExceptions thrown inside this try are caught by catch (Exception)
        // below and mapped again with GENERAL_ERROR. The same happens to anything the core lookups
        // throw.
        try
        {
            if (null == file)
            {
                TelmerexMobileSdkStatus status = ErrorMapper.toStatus(sdkError,
                        ErrorFactory.create(category, coreError.getCode(),
                                "File not valid", null));
                throw new TelmerexMobileSdkException(status);
            }
            if (file.hasFileId())
            {
                FileName fileName = new FileName(file.getLcProjectId(), file.getFileId());
                // A CoreException from this lookup is caught by the catch below and becomes a
                // TelmerexMobileSdkException. The CoreException catches in calling methods
                // therefore never see lookup failures.
                return coreManager.getFileByName(fileName);
            }

            if (file.hasFileDefinitionName())
            {
                FileDefinitionId fileDefinition = new FileDefinitionId(
                        file.getLcProjectId(), file.getFileDefinitionName());
                return coreManager.getFileByDefinitionId(fileDefinition);
            }

            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(sdkError,
                    ErrorFactory.create(category, coreError.getCode(),
                            "File not valid", null));
            throw new TelmerexMobileSdkException(status);
        }
        catch (Exception e)
        {
            TelmerexMobileSdkStatus status = ErrorMapper.toStatus(sdkError, e);
            throw new TelmerexMobileSdkException(status);
        }
    }

    /**
     * The public NFC_HCE value corresponds to the core's HCE. Any other constant fails with
     * WRONG_PARAMETER, and a null argument fails in the switch with NullPointerException.
     */
    public final RfInterfaceType toCoreRfInterface(RfInterface rfInterface)
            throws CoreException
    {
        switch (rfInterface)
        {
            case BLE:
                return RfInterfaceType.BLE;
            case NFC_HCE:
                return RfInterfaceType.HCE;
            default:
                ErrorInfo errorInfo = ErrorFactory
                        .create(ErrorInfo.ErrorCategory.CORE_ERROR,
                                ErrorCode.WRONG_PARAMETER.getCode(),
                                "RF interface not supported", null);
                throw new CoreException(errorInfo,
                        "RF interface not supported");
        }
    }

    /**
     * Only the two known modes map across. Any other constant throws a CoreException with
     * WRONG_PARAMETER, which setDefault maps to GENERAL_ERROR.
     */
    public final FileDefaultType toCoreDefaultMode(TelmerexNeonFileDefaultMode defaultMode)
            throws CoreException
    {
            switch (defaultMode)
            {
                case GLOBAL_DEFAULT:
                    return FileDefaultType.GLOBAL_DEFAULT;
                case PROJECT_DEFAULT:
                    return FileDefaultType.PROJECT_DEFAULT;
                default:
                    ErrorInfo errorInfo = ErrorFactory
                            .create(ErrorInfo.ErrorCategory.CORE_ERROR,
                                    ErrorCode.WRONG_PARAMETER.getCode(),
                                    "Unknown File Default mode", null);
                    throw new CoreException(errorInfo,
                            "Unknown File Default mode");
            }
    }

    public final PushProvider toPushTokenType(TelmerexMobileSdkPushType pushType)
            throws CoreException
    {
        // A null push type is allowed and becomes UNKNOWN, so callers may leave the push type
        // unset without an error.
        if (null == pushType)
        {
            return PushProvider.UNKNOWN;
        }

        // GCM and FCM map one-to-one. Any other constant throws WRONG_PARAMETER, which callers map
        // in their own way.
        switch (pushType)
        {
            case GCM:
                return PushProvider.GCM;
            case FCM:
                return PushProvider.FCM;
            default:
                ErrorInfo errorInfo = ErrorFactory
                        .create(ErrorInfo.ErrorCategory.CORE_ERROR,
                                ErrorCode.WRONG_PARAMETER.getCode(),
                                "Unknown Push Type", null);
                throw new CoreException(errorInfo, "Unknown Push Type");
        }
    }

    /**
     * Accepts any subtype of the base listener and rejects only null. What the core does with a
     * listener added twice is not decided here.
     */
    public final void requireValidListener(TelmerexMobileSdkBaseEventListener listener)
            throws CoreException
    {
        if (listener == null)
        {
            ErrorInfo errorInfo = ErrorFactory.create(
                    ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.WRONG_PARAMETER.getCode(),
                    "Listener is not valid", null);
            throw new CoreException(errorInfo, "Listener is not valid");
        }
    }
}
