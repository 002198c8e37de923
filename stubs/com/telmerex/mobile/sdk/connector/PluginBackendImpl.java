/* Stand-in for the TELMEREX mobile SDK's PluginBackendImpl (not served): the reader plugin, put
 * together from the SDK's own LC service classes: the file store (FileObjectManager), the radio
 * transports (TransportEventHandler with its BLE and HCE parts), the session control and the
 * operations the backend sends in JSON. Reader events go to the core through the callback. */
package com.telmerex.mobile.sdk.connector;

import android.content.Context;

import com.telmerex.mobile.sdk.backend.PluginBackend;
import com.telmerex.mobile.sdk.ble.BleController;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.communication.CommunicationException;
import com.telmerex.mobile.sdk.dispatch.AccessController;
import com.telmerex.mobile.sdk.dispatch.SessionController;
import com.telmerex.mobile.sdk.dispatch.TransportEventHandler;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.hce.HceService;
import com.telmerex.mobile.sdk.lcservice.OperationDispatcher;
import com.telmerex.mobile.sdk.lcservice.SessionManager;
import com.telmerex.mobile.sdk.lcservice.ServiceException;
import com.telmerex.mobile.sdk.lcservice.SessionService;
import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PluginBackendImpl implements PluginBackend {
    private final Context context;
    private final ApduListener callback;
    private FileObjectManager files;
    private TransportEventHandler transport;
    private SessionController sessions;
    private SessionManager sessionState;
    private SessionService service;
    private OperationDispatcher operations;
    private final Set<String> active = new HashSet<>();

    public PluginBackendImpl(Context context, ApduListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void init() {
        files = new FileObjectManager(context);
        files.init();
        sessionState = new SessionManager();
        try {
            sessionState.initialize();
        } catch (Exception e) {
            throw new CommunicationException(e.getMessage(), e);
        }
        transport = new TransportEventHandler(context);
        sessions = new SessionController(callback, transport);
        transport.listeners = sessions;
        transport.exchange = new AccessController(transport, files, callback, sessionState);
        transport.bleController = new BleController(context);
        transport.bleController.listener = transport;
        transport.bleEnabled = true;
        transport.hceService = new HceService(context);
        transport.hceService.callback = transport;
        service = new SessionService(files, sessions, sessionState);
        operations = new OperationDispatcher(files, sessionState);
    }

    @Override
    public void start() {
        if (service == null) {
            throw new CommunicationException("Plugin not initialized");
        }
    }

    @Override
    public void stop() {
        if (service != null) {
            try {
                service.shutdown();
            } catch (ServiceException e) {
                throw new CommunicationException(e.getMessage(), e);
            }
        }
    }

    @Override
    public ArrayList<AppKey> getAppKeys() {
        try {
            return service.listFiles();
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isInterfaceEnabled(InterfaceType type) {
        return sessions.isAvailable(type);
    }

    /** Done when it returns, so nothing is left pending (false): the core holds its plugin lock only for a request
     *  the plugin has accepted to finish later. */
    @Override
    public boolean activate(long id, ChannelMode mode, InterfaceType type) {
        boolean ok;
        try {
            ok = service.activate(id, mode, type);
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
        if (ok) {
            synchronized (active) {
                active.add(id + "/" + mode + "/" + type);
            }
        }
        return false;
    }

    /** Done when it returns, as activate. */
    @Override
    public boolean deactivate(long id, ChannelMode mode, InterfaceType type) {
        try {
            service.deactivate(id, mode, type);
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
        synchronized (active) {
            active.remove(id + "/" + mode + "/" + type);
        }
        return false;
    }

    @Override
    public boolean isActive(long id, ChannelMode mode, InterfaceType type) {
        synchronized (active) {
            return active.contains(id + "/" + mode + "/" + type);
        }
    }

    @Override
    public FileAccess queryTag(AppKey key) {
        try {
            return service.readFile(key);
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    /** The file's access is registered for reader sessions; its content comes with a deploy. */
    @Override
    public void createFile(AppKey key, boolean pending, boolean enabled, boolean selected) {
        sessionState.registerFileAccess(key, false, false, false);
    }

    /** The core names and encodes its settings as the SDK's API does (powerLevel, a Base64 SDK version); the LC service
     *  reads them as it keeps them (powerlevel, hex). */
    @Override
    public void setParameters(HashMap<String, String> parameters) {
        HashMap<String, String> config = new HashMap<>(parameters);
        if (config.containsKey("powerLevel")) {
            config.put("powerlevel", config.remove("powerLevel"));
        }
        if (config.get("sdkVersion") != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : android.util.Base64.decode(config.get("sdkVersion"), android.util.Base64.NO_WRAP)) {
                hex.append(String.format("%02X", b));
            }
            config.put("sdkVersion", hex.toString());
        }
        try {
            service.applyConfig(config);
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    @Override
    public void sendMessage(byte[] message, CommandType type, InterfaceType itf) {
        try {
            service.sendCommand(message, type, itf);
        } catch (ServiceException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    /** A backend operation in JSON, answered in JSON. */
    @Override
    public String exchangeData(String request) {
        try {
            return operations.dispatch(new JSONObject(request)).toString();
        } catch (org.json.JSONException e) {
            throw new CommunicationException("Invalid plugin request", e);
        }
    }
}
