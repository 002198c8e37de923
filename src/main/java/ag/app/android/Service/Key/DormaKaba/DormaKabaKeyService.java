package ag.app.android.Service.Key.DormaKaba;

import ag.app.android.Event.Key.DormaKaba.DormaKabaErrorMessageEvent;
import ag.app.android.Event.Key.DormaKaba.DormaKabaKeySynchronizedMessage;
import ag.app.android.Event.Key.DormaKaba.DormaKabaReaderConnectEvent;
import ag.app.android.Event.Key.DormaKaba.DormaKabaUnlockingStatusEvent;
import ag.app.android.R;
import ag.app.android.Event.Key.DormaKaba.UnregisteredDormaKabaEndpointEvent;
import ag.app.android.Utils.DormaKabaSettings;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain object held by the application that drives the DormaKaba (TELMEREX) SDK: it registers the
 * device with the endpoint the backend created, synchronizes the key files, activates the one
 * used to unlock and passes on what the lock reader does with it. The SDK is created on first
 * use; every SDK failure is logged and leaves the state as it was.
 */
public class DormaKabaKeyService implements TelmerexMobileSdkRegistrationEventListener,
        TelmerexMobileSdkSynchronizeEventListener, TelmerexReaderEventListenerV2 {

    public static final long MOBILE_APP_ID = 1;

    public final Context context;
    public final Gson gson = new Gson();

    /**
     * Null until initSdk succeeds.
     */
    public TelmerexMobileSdkManager mManager;

    /**
     * The endpoint this device is registering with, until the registration has ended.
     */
    public String registeringEndpointId;

    public DormaKabaKeyService(Context context) {
        this.context = context;
    }

    /**
     * Gets the shared SDK manager, starts it once, and listens to its registration and synchronize results. Does
     * nothing once the manager exists.
     */
    public void initSdk() {
        if (mManager != null) {
            return;
        }
        try {
            TelmerexMobileSdkManager manager = DormaKabaSettings.getSdkManager(context);
            if (!manager.isStarted()) {
                // the SDK's backend is served under the app's backend URL
                manager.start(MOBILE_APP_ID, context.getPackageName(), "", context.getString(R.string.backend_url) + "DormaKaba/SDK/");
            }
            manager.registerForRegistrationEvents(this);
            manager.registerForSynchronizeEvents(this);
            manager.registerForReaderEvents(this);
            mManager = manager;
        } catch (TelmerexMobileSdkException e) {
            Log.d("DormaKabaTest", "initSdk failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * Registers this device with the endpoint; an already registered device only synchronizes.
     */
    public void registerEndpoint(String endpointId) {
        initSdk();
        if (mManager == null) {
            return;
        }
        try {
            if (mManager.isRegisteredToBackend()) {
                mManager.synchronizeWithBackend();
            } else if (!endpointId.equals(registeringEndpointId)) {
                // the endpoint is announced twice (its websocket message and the key health)
                registeringEndpointId = endpointId;
                mManager.initiateRegistration(endpointId, Collections.singletonList(RfInterface.BLE),
                        LcConfirmationMethod.NONE, null, TelmerexMobileSdkPushType.FCM);
            }
        } catch (TelmerexMobileSdkException e) {
            Log.d("DormaKabaTest", "registerEndpoint failed: " + e.getLocalizedMessage());
            registeringEndpointId = null;
        }
    }

    /**
     * Fetches the key files the backend holds for this device. The result arrives as a
     * DormaKabaKeySynchronizedMessage.
     */
    public void synchronizeWithBackend() {
        initSdk();
        if (mManager != null) {
            mManager.synchronizeWithBackend();
        }
    }

    /**
     * Activates the key file and the BLE interface the lock reader talks to.
     */
    public void activateKey(TelmerexNeonFile keyFile) {
        initSdk();
        if (mManager == null) {
            return;
        }
        try {
            mManager.activateFile(keyFile);
            mManager.activateRfInterface(RfInterface.BLE);
        } catch (TelmerexMobileSdkException e) {
            Log.d("DormaKabaTest", "activateKey failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * Deactivates every active key file, so no key answers a reader.
     */
    public void deactivateAllKeys() {
        initSdk();
        if (mManager == null) {
            return;
        }
        try {
            List<TelmerexNeonFile> files = mManager.getAllFiles();
            for (TelmerexNeonFile file : files) {
                if (file.isActivated()) {
                    mManager.deactivateFile(file);
                }
            }
        } catch (TelmerexMobileSdkException e) {
            Log.d("DormaKabaTest", "deactivateAllKeys failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * Unregisters this device from its endpoint on sign-out; an unregistered device is left alone.
     */
    public void unregisterEndpoint() {
        initSdk();
        if (mManager == null) {
            return;
        }
        try {
            if (mManager.isRegisteredToBackend()) {
                mManager.unregister();
            }
        } catch (TelmerexMobileSdkException e) {
            Log.d("DormaKabaTest", "unregisterEndpoint failed: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void backendRegistrationStartDoneEvent(TelmerexMobileSdkStatus status) {
        Log.d("DormaKabaTest", "backendRegistrationStartDoneEvent");
    }

    /**
     * A registered device fetches its key files at once.
     */
    @Override
    public void backendRegistrationFinishedDoneEvent(TelmerexMobileSdkStatus status) {
        Log.d("DormaKabaTest", "backendRegistrationFinishedDoneEvent");
        registeringEndpointId = null;
        if (status.isOk()) {
            synchronizeWithBackend();
        } else {
            EventBus.getDefault().post(new DormaKabaErrorMessageEvent(status.getErrorReason()));
        }
    }

    @Override
    public void backendUnregisterDoneEvent(TelmerexMobileSdkStatus status) {
        Log.d("DormaKabaTest", "backendUnregisterDoneEvent");
        EventBus.getDefault().post(new UnregisteredDormaKabaEndpointEvent());
    }

    @Override
    public void backendSynchronizeStartEvent() {
        Log.d("DormaKabaTest", "backendSynchronizeStartEvent");
    }

    /**
     * A failed synchronization is passed on as the SDK's error.
     */
    @Override
    public void backendSynchronizeDoneEvent(TelmerexMobileSdkStatus status) {
        Log.d("DormaKabaTest", "backendSynchronizeDoneEvent");
        EventBus.getDefault().post(status.isOk() ? new DormaKabaKeySynchronizedMessage() : new DormaKabaErrorMessageEvent(status.getErrorReason()));
    }

    /**
     * A lock reader opened a session with the active key.
     */
    @Override
    public void readerConnectEvent(long id, TelmerexMobileSdkFileAddressingMode addressingMode, int fileId, RfInterface rfInterface) {
        Log.d("DormaKabaTest", "readerConnectEvent");
        EventBus.getDefault().post(new DormaKabaReaderConnectEvent());
    }

    /**
     * The lock's answer to the key: its first byte is 1 when the door opened.
     */
    @Override
    public void readerLcMessageEvent(byte[] data, LcMessageMode mode, RfInterface rfInterface) {
        Log.d("DormaKabaTest", "readerLcMessageEvent");
        boolean accessGranted = data.length > 0 && data[0] == 1;
        EventBus.getDefault().post(new DormaKabaUnlockingStatusEvent(accessGranted,
                accessGranted ? null : context.getString(R.string.key_invalidKeyError)));
    }

    @Override
    public void readerLcMessagePollingEvent(LcMessageMode mode, RfInterface rfInterface) {
    }

    @Override
    public void readerAddedLcMessageEvent(int messageId, RfInterface rfInterface) {
    }
}
