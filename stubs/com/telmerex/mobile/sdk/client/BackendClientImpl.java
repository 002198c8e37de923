/* Stand-in for the TELMEREX mobile SDK's BackendClientImpl (not served): the core's backend link,
 * run on the SDK's RegistrationClient. It hands the backend's answers back to the core:
 * registration, confirmation, unregistration, device info, synchronization, and the files a
 * synchronization brings. A registration without confirmation method is confirmed at once. */
package com.telmerex.mobile.sdk.client;

import android.os.Build;

import com.telmerex.mobile.sdk.backend.BackendClient;
import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.file.PushProvider;
import com.telmerex.mobile.sdk.listener.FileListener;
import com.telmerex.mobile.sdk.listener.RegistrationListener;
import com.telmerex.mobile.sdk.listener.StateListener;
import com.telmerex.mobile.sdk.manager.DeviceInfoProvider;
import com.telmerex.mobile.sdk.manager.PushManager;
import com.telmerex.mobile.sdk.manager.Storage;
import com.telmerex.mobile.sdk.model.ConfirmationMethod;
import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;
import com.telmerex.mobile.sdk.model.OsType;
import com.telmerex.mobile.sdk.model.PushType;
import com.telmerex.mobile.sdk.registration.RegistrationClient;

import org.json.JSONArray;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

public class BackendClientImpl implements BackendClient, RegistrationListener, FileListener, StateListener,
        PushManager, DeviceInfoProvider, Storage {
    private CoreManager core;
    private RegistrationClient client;
    private String url = "";
    private String accountId;
    private String accountName;
    private String mobileAppInstanceId;
    private boolean confirmAtOnce;

    public BackendClientImpl() {
    }

    @Override
    public void attach(CoreManager core) {
        this.core = core;
    }

    @Override
    public void init() {
        client = new RegistrationClient();
        client.registrationListener = this;
        client.fileListener = this;
        client.stateListener = this;
        client.pushManager = this;
        client.deviceInfoProvider = this;
        client.storage = this;
    }

    @Override
    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** Certificates are pinned only in production and only when there are some. */
    @Override
    public void applyCertificates(boolean production, Certificate[] certificates) {
        try {
            client.initialize(url, "", "", production && certificates != null && certificates.length > 0, certificates);
        } catch (RuntimeException e) {
            throw new BackendException(e);
        }
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void startRegistration(long mobileAppId, String pushToken, PushProvider pushType, String publicRegistrationId,
                                  BleHceStatus interfaces, ConfirmationMethod method) {
        confirmAtOnce = method == null || method == ConfirmationMethod.NONE;
        client.initiateRegistration(mobileAppId, pushToken, toPushType(pushType), publicRegistrationId, interfaces,
                method, core.getSdkVersion(), OsType.ANDROID, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

    @Override
    public void confirmRegistration(String code) {
        client.register(mobileAppInstanceId, code == null ? "" : code);
    }

    /** Unregisters this device's mobile app instance. */
    @Override
    public void beginRegistration() {
        client.unregister(instanceId());
    }

    @Override
    public void start(boolean reconnect) {
        try {
            client.startSynchronization(instanceId(), reconnect);
        } catch (RuntimeException e) {
            throw new BackendException(e);
        }
    }

    @Override
    public void requestFile(AppKey file) {
        client.removeFile(instanceId(), file);
    }

    @Override
    public void sendDeviceInfo(DeviceInfo info) {
        client.updateDeviceInfo(instanceId(), info.interfaces, info.pushToken, toPushType(info.pushType), info.sdkVersion,
                info.osVersion, info.vendor, info.model);
    }

    private String instanceId() {
        if (mobileAppInstanceId == null) {
            try {
                mobileAppInstanceId = core.getStoredData();
            } catch (RuntimeException e) {
                mobileAppInstanceId = null;
            }
        }
        return mobileAppInstanceId;
    }

    private static PushType toPushType(PushProvider provider) {
        if (provider == PushProvider.FCM) {
            return PushType.FCM;
        }
        if (provider == PushProvider.GCM) {
            return PushType.GCM;
        }
        return PushType.NONE;
    }

    @Override
    public void onRegistrationInitiated(ErrorInfo errorInfo, String mobileAppInstanceId) {
        this.mobileAppInstanceId = mobileAppInstanceId;
        core.onRegistrationPending((com.telmerex.mobile.sdk.common.ErrorInfo) ErrorInfo.normalize(errorInfo, null, null), mobileAppInstanceId);
        if (confirmAtOnce) {
            core.confirmRegistration("");
        }
    }

    @Override
    public void onRegistrationInitiationFailed(ErrorInfo errorInfo) {
        core.onRegistrationError(ErrorInfo.normalize(errorInfo, null, null));
    }

    @Override
    public void onRegistered(ErrorInfo errorInfo, String deviceId) {
        try {
            core.finishRegistration(ErrorInfo.normalize(errorInfo, null, null), deviceId);
        } catch (RuntimeException e) {
            // finishRegistration has already told the listeners
        }
    }

    @Override
    public void onRegistrationFailed(ErrorInfo errorInfo) {
        core.notifyInitError(ErrorInfo.normalize(errorInfo, null, null));
    }

    @Override
    /** A device the backend has unregistered forgets its registration and its files. */
    public void onUnregistered(ErrorInfo errorInfo) {
        com.telmerex.mobile.sdk.as.ErrorInfo result = ErrorInfo.normalize(errorInfo, null, null);
        if (result.isSuccessful()) {
            try {
                core.cleanUp();
                mobileAppInstanceId = null;
            } catch (Exception e) {
                result = ErrorInfo.normalize(null, "Clean up failed", e);
            }
        }
        core.notifyOutputStateLost(result);
    }

    @Override
    public void onDeviceInfoUpdated(ErrorInfo errorInfo) {
        core.onDeviceInfoDone(ErrorInfo.normalize(errorInfo, null, null));
    }

    @Override
    public void onFileRemoved(ErrorInfo errorInfo) {
        core.reportError(ErrorInfo.normalize(errorInfo, null, null));
    }

    @Override
    public void onStateChanged(ErrorInfo errorInfo, boolean lcMessagesPending) {
        core.handleDeregistration(ErrorInfo.normalize(errorInfo, null, null));
    }

    @Override
    public void onSyncCompleted(ErrorInfo errorInfo, boolean lcMessagesPending) {
        core.handleDeregistration(ErrorInfo.normalize(errorInfo, null, null));
    }

    /** The synchronization handler retries by itself. */
    @Override
    public void onSyncRetry(ErrorInfo errorInfo, boolean lcMessagesPending) {
    }

    /** This device has no secure element, so there are no results to give back. */
    @Override
    public JSONArray processSeOperations(JSONArray operations) {
        return new JSONArray();
    }

    @Override
    public void applyFile(ServerFile descriptor) {
        core.handleServerFileUpdate(descriptor);
    }

    @Override
    public List<FileInfo> pendingFileInfos() {
        List<FileInfo> infos = core.getFileInfos();
        return infos == null ? new ArrayList<>() : infos;
    }

    @Override
    public JSONArray drainLcMessages() {
        return core.fetchPendingLcMessages();
    }
}
