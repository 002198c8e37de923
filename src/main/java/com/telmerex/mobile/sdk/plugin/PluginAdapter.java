/*
 * Adapts the plugin service calls onto a PluginBackend, translating the SDK's interface,
 * addressing and message-format enums into the backend's own enums and rewrapping backend failures
 * as PluginException. The guard must be set before init, because init builds the backend with a
 * callback that captures the current guard. Every other method uses the backend that init creates.
 * Calls that query or change activation or create files take the guard lock first. activate and
 * deactivate may return with that lock still held, and this class never releases it in that case.
 */
package com.telmerex.mobile.sdk.plugin;

import android.content.Context;

import com.telmerex.mobile.sdk.pluginapi.PluginException;
import com.telmerex.mobile.sdk.pluginapi.PluginService;
import com.telmerex.mobile.sdk.callback.CoreCallback;
import com.telmerex.mobile.sdk.config.ParameterKey;
import com.telmerex.mobile.sdk.device.AddressMode;
import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.backend.PluginBackend;
import com.telmerex.mobile.sdk.connector.PluginBackendImpl;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.communication.CommunicationException;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class PluginAdapter implements PluginService {

    /**
     * Read only by init, which passes it to the backend it builds.
     */
    public Context context;

    /**
     * Stays null until init runs, and each service method except setGuard and init dereferences
     * it.
     */
    public PluginBackend backend;

    /**
     * Shared lock that serialises the backend calls touching activation and files; init also hands
     * it to the backend through the callback.
     */
    public CoreManager guard;

    /**
     * Only stores the context; no backend exists until init is called.
     */
    public PluginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setGuard(CoreManager guard) {
        this.guard = guard;
    }

    @Override
    public void start() throws PluginException {
        // Unlike most methods here, a start failure gets fresh GENERAL_ERROR info with the
        // communication exception kept as the cause, rather than reusing that exception's own
        // error info.
        try {
            backend.start();
        } catch (CommunicationException e) {
            ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(), "Error while starting plugin communication",
                    e);
            throw new PluginException(info);
        }
    }

    @Override
    public ArrayList<AppKey> listReaders() throws PluginException {
        try {
            ArrayList<AppKey> val =  backend.getAppKeys();
            // Only a null answer is rejected; an empty list is returned as a valid result.
            if (val == null) {
                ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(), "Answer from Plugin is not valid",
                        null);
                throw new PluginException(info);
            }
            return val;
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void stop() throws PluginException {
        try {
            backend.stop();
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public BleHceStatus getInterfaceStatus() throws PluginException {
        try {
            // The two interfaces are queried one after another, so if the HCE query fails the BLE
            // result is discarded and only the exception surfaces.
            boolean ble = backend.isInterfaceEnabled(InterfaceType.BLE);
            boolean hce = backend.isInterfaceEnabled(InterfaceType.HCE);
            return new BleHceStatus(ble, hce);
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void init() throws PluginException {
        // Each call replaces the backend, and the callback binds whatever guard is set at this
        // moment, so setGuard has to come first.
        CoreCallback cb = new CoreCallback(guard);
        backend = new PluginBackendImpl(context, cb);
        try {
            backend.init();
        } catch (Exception e) {
            ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(), "Error while init plugin",
                    e);
            throw new PluginException(info);
        }
    }

    @Override
    public void activate(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException {
        try {
            InterfaceType itf;
            ChannelMode cme = null;
            // NONE is rejected with WRONG_PARAMETER; any enum value not listed falls to default
            // and is passed on as a null interface.
            switch (ifType) {
                case BLE:
                    itf = InterfaceType.BLE;
                    break;
                case HCE:
                    itf = InterfaceType.HCE;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported interface to activate.",
                            null);
                    throw new PluginException(info);
                default:
                    itf = null;
                    break;
            }

            // NONE is rejected here too; for an unlisted mode cme stays null and the backend
            // receives null.
            switch (addressMode) {
                case ProjectIdMode:
                    cme = ChannelMode.ProjectIdMode;
                    break;
                case MobileAppIdMode:
                    cme = ChannelMode.MobileAppIdMode;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported addressing mode",
                            null);
                    throw new PluginException(info);
                default:
                    break;
            }

            // The lock is taken only after both enums have been validated, so a rejected argument
            // returns without ever holding the guard.
            try {
                guard.lock();
            } catch (CoreException e) {
                throw new PluginException(e.getErrorInfo());
            }
            // the guard stays locked when the plugin accepted the request
            if (!backend.activate(appId, cme, itf)) {
                // Example: if the backend returns false, the lock taken above is released here; if
                // it returns true, the method returns still holding it.
                guard.unlock();
            }
        } catch (CommunicationException e) {
            // A CommunicationException can only come from backend.activate, which runs after the
            // lock succeeded, so this unlock matches that lock.
            guard.unlock();
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void deactivate(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException {
        try {
            InterfaceType itf;
            ChannelMode cme = null;
            switch (ifType) {
                case BLE:
                    itf = InterfaceType.BLE;
                    break;
                case HCE:
                    itf = InterfaceType.HCE;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported interface to deactivate.",
                            null);
                    throw new PluginException(info);
                default:
                    itf = null;
                    break;
            }

            switch (addressMode) {
                case ProjectIdMode:
                    cme = ChannelMode.ProjectIdMode;
                    break;
                case MobileAppIdMode:
                    cme = ChannelMode.MobileAppIdMode;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported addressing mode",
                            null);
                    throw new PluginException(info);
                default:
                    break;
            }

            try {
                guard.lock();
            } catch (CoreException e) {
                throw new PluginException(e.getErrorInfo());
            }
            // the guard stays locked when the plugin accepted the request
            if (!backend.deactivate(appId, cme, itf)) {
                guard.unlock();
            }
        } catch (CommunicationException e) {
            // Reached only from backend.deactivate, after the lock was taken, so releasing here
            // balances it.
            guard.unlock();
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public FileAccess queryTag(AppKey appKey) throws PluginException {
        try {
            FileAccess val = backend.queryTag(appKey);
            // A null FileAccess is treated as an invalid plugin answer, not as "no tag".
            if (val == null) {
                ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(), "Answer from Plugin is not valid",
                        null);
                throw new PluginException(info);
            }
            return val;
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public boolean isActive(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException {
        try {
            InterfaceType itf;
            ChannelMode cme = null;
            switch (ifType) {
                case BLE:
                    itf = InterfaceType.BLE;
                    break;
                case HCE:
                    itf = InterfaceType.HCE;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported interface to activate.",
                            null);
                    throw new PluginException(info);
                default:
                    itf = null;
                    break;
            }

            switch (addressMode) {
                case ProjectIdMode:
                    cme = ChannelMode.ProjectIdMode;
                    break;
                case MobileAppIdMode:
                    cme = ChannelMode.MobileAppIdMode;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported addressing mode",
                            null);
                    throw new PluginException(info);
                default:
                    break;
            }

            try {
                guard.lock();
            } catch (CoreException e) {
                throw new PluginException(e.getErrorInfo());
            }
            boolean val = backend.isActive(appId, cme, itf);
            // Released before returning, whether the backend reports true or false.
            guard.unlock();
            return val;
        } catch (CommunicationException e) {
            guard.unlock();
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void createFile(SdkFile file) throws PluginException {
        try {
            // The backend key pairs the file's project id with its file id.
            AppKey appKey = new AppKey(file.fileId.projectId, file.fileId.getFileId());
            try {
                guard.lock();
            } catch (CoreException e) {
                throw new PluginException(e.getErrorInfo());
            }
            // Passes the file's pending, enabled and selected flags through unchanged.
            backend.createFile(appKey, file.pending, file.enabled, file.selected);
            guard.unlock();
        } catch (FileException e) {
            ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(), "Error while generate filename",
                    e);
            throw new PluginException(info);
        } catch (CommunicationException e) {
            // The guard is released on a communication failure so it is not left held after the
            // backend rejected the call.
            guard.unlock();
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void setParameter(ParameterKey key, String value) throws PluginException {
        try {
            // Each call sends a map holding exactly one entry, keyed by the parameter key's string
            // form; the value is passed as given.
            HashMap<String, String> params = new HashMap<>();
            params.put(key.getKey(), value);
            backend.setParameters(params);
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public void sendMessage(byte[] msg, LcMessageFormat msgFmt, RfInterfaceType ifType) throws PluginException {
        try {
            CommandType cmdType;
            InterfaceType itf = null;
            // Only the two listed formats map to a command type; every other format is rejected
            // before any backend call is made.
            switch (msgFmt) {
                case PLAIN:
                    cmdType = CommandType.PLAIN;
                    break;
                case ENCRYPTED_MACED_FILE_KEYS:
                    cmdType = CommandType.ENCRYPTED_MACED_FILE_KEYS;
                    break;
                default:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported message mode",
                            null);
                    throw new PluginException(info);
            }

            // NONE is rejected; an unlisted interface leaves itf null and is still sent to the
            // backend.
            switch (ifType) {
                case BLE:
                    itf = InterfaceType.BLE;
                    break;
                case HCE:
                    itf = InterfaceType.HCE;
                    break;
                case NONE:
                    ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                            ErrorCode.WRONG_PARAMETER.getCode(), "Unsupported interface for message.",
                            null);
                    throw new PluginException(info);
                default:
                    break;
            }
            // No guard lock is taken for sending messages.
            backend.sendMessage(msg, cmdType, itf);
        } catch (CommunicationException e) {
            throw new PluginException(e.getErrorInfo());
        }
    }

    @Override
    public String exchangeData(String value) throws PluginException {
        try {
            // Any exception from the exchange, checked or runtime, is wrapped as GENERAL_ERROR
            // with the cause kept; the string result is returned unchanged, null included.
            return backend.exchangeData(value);
        } catch (Exception e) {
            ErrorInfo info = ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(), "Error while exchange data with plugin",
                    e);
            throw new PluginException(info);
        }
    }

}
