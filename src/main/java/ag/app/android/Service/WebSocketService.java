/*
 * Keeps a user-level WebSocket open to the backend and turns pushed messages into app actions. A
 * client binds through WebSocketBinder and calls startService. That call snapshots the user id,
 * phone number, token and device id from Preferences and opens the socket at backend_url plus
 * "UserWs". Once the socket opens, the listener sends an auth frame. Every later text frame is
 * parsed, acknowledged with an ACK frame carrying its MessageId, and then dispatched by its type
 * to a Handler. The connected and restartConnection flags are shared between callers and the
 * listener, and a close while restartConnection is set reconnects once.
 */
package ag.app.android.Service;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Handler.Handler;
import ag.app.android.Handler.Key.DormaKaba.DormaKabaEndpointCreatedHandler;
import ag.app.android.Handler.Key.DormaKaba.DormaKabaKeyCreatedHandler;
import ag.app.android.Handler.Key.KeyInfoVideoHandler;
import ag.app.android.Handler.Key.Salto.SaltoKeyCreatedHandler;
import ag.app.android.Handler.Key.Seos.SeosCredentialStatusHandler;
import ag.app.android.Handler.Key.Seos.SeosEndpointStatusHandler;
import ag.app.android.Handler.Key.Seos.SeosInvitationHandler;
import ag.app.android.Model.User.User;
import ag.app.android.Model.WebSocket.WebSocketResponse;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.MutablePair;
import ag.app.android.Utils.ProfileManager;
import ag.app.android.Utils.BookingClaimedHandler;
import com.google.android.gms.internal.measurement.BookingSharedHandler;
import com.google.gson.Gson;
import com.google.zxing.aztec.AztecWriter;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.TrackFirebaseAnalytics;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service {

    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    /**
     * Snapshots taken by startService and reused unchanged for the auth frame and every ACK until
     * the next startService call.
     */
    public String userId;
    public String token;
    public String phoneNumber;
    public String devId;
    public final AztecWriter factory = new AztecWriter();
    /**
     * Must be set before startService, which builds the socket from it.
     */
    public OkHttpClient client;

    public WebSocket ws;
    public WebSocketResponse webSocketResponse;
    public Gson gson;
    public final IBinder invitationCodeBinder = new WebSocketBinder();
    /**
     * True from onOpen until onClosed or onFailure.
     */
    public boolean connected = false;
    /**
     * When set, the next onClosed calls startService again and then clears the flag.
     */
    public boolean restartConnection = false;


    public class WebSocketBinder extends Binder {
        public WebSocketService getService() { return WebSocketService.this; }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return invitationCodeBinder;
    }

    /**
     * Builds a fresh listener on each call and replaces ws without closing any socket it held
     * before.
     */
    public void startService() {

        User user = preferences.getCurrentUser();
        // With no stored user, userId and phoneNumber stay null, and org.json drops a key whose
        // value is null, so the auth frame goes out without those keys.
        String userId = null;
        String phoneNumber = null;
        if (user != null) {
            phoneNumber = user.getPhoneNumber();
            userId = user.getUserId();
        }

        String token = preferences.getToken();
        String devId = preferences.getDevId();

        this.token = token;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.devId = devId;

        logger.kibanaApiLogger.postLog(null, "Connecting to websocket", "Information");
        Log.i("wstest", "Connecting to websocket");
        Request request = new Request.Builder().url(getString(ag.app.android.R.string.backend_url) + "UserWs").build();
        WebSocketListener listener = new WebSocketListener();
        // newWebSocket returns at once; the connection and all listener callbacks happen on
        // OkHttp's threads.
        ws = client.newWebSocket(request, listener);

        client.dispatcher().executorService();
    }

    public final class WebSocketListener extends okhttp3.WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connected = true;
            logger.kibanaApiLogger.postLog(null, "Socket opened sending auth data", "Information");
            Log.i("wstest-open", "WebSocketResponseResponse open");

            JSONObject payLoad = new JSONObject();
            try {
                payLoad.put("UserId", userId);
                payLoad.put("Token", token);
                payLoad.put("PhoneNumber", phoneNumber);
                payLoad.put("DeviceId", devId);

                // Type is read from Preferences again rather than from the snapshot. For example,
                // a blank token or no current user gives "Support", while a current user with a
                // non-blank token gives "Authenticate".
                if(TextHelpers.isBlank(preferences.getToken()) || preferences.getCurrentUser() == null) {
                    payLoad.put("Type", "Support");
                } else {
                    payLoad.put("Type", "Authenticate");
                }

                payLoad.put("Context", "AG.User");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String objectPayLoad = payLoad.toString();

            webSocket.send(objectPayLoad);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.i("wstest-mesg", text);


            // Kept in the field as the latest message, then copied into responseMessage for
            // dispatch.
            webSocketResponse = gson.fromJson(text, WebSocketResponse.class);
            String messageId = webSocketResponse.getMessageId();

            // The ACK is sent before dispatch, so a message is acknowledged even if its handler
            // later fails.
            JSONObject payLoad = new JSONObject();
            try {
                payLoad.put("UserId", userId);
                payLoad.put("Token", token);
                payLoad.put("PhoneNumber", phoneNumber);
                payLoad.put("DeviceId", devId);

                payLoad.put("MessageId", messageId);
                payLoad.put("Type", "ACK");
                payLoad.put("Context", "AG.User");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String objectPayLoad = payLoad.toString();

            webSocket.send(objectPayLoad);

            WebSocketResponse responseMessage = webSocketResponse;
            AeroGuestApplication application = (AeroGuestApplication) getApplication();
            Preferences preferences1 = preferences;
            Handler handler;
            // Types listed together share one handler class. Most handlers are built from the raw
            // text, and several also receive the application.
            switch (responseMessage.getType()) {
                case "BookingMessageActivitySent":
                case "BookingMessageActivityReplySent":
                    handler = new OSPermissionStateChanges(text);
                    break;
                case "RequestCreated":
                case "RequestMessageSent":
                case "RequestMessageReplyed":
                    handler = new TrackFirebaseAnalytics(text);
                    break;
                case "SeosInvitationRequested":
                    handler = new SeosInvitationHandler(text, application);
                    break;
                case "SeosCredentialStatusChanged":
                    handler = new SeosCredentialStatusHandler(text, application);
                    break;
                case "SeosEndpointStatusChanged":
                    handler = new SeosEndpointStatusHandler(text, application);
                    break;
                case "BookingClaimed":
                    handler = new BookingClaimedHandler(1);
                    break;
                case "BookingShared":
                    handler = new BookingSharedHandler(1);
                    break;

                case "DormaKabaKeyCreated":
                    handler = new DormaKabaKeyCreatedHandler(text, application);
                    break;
                case "DormaKabaEndpointCreated":
                    handler = new DormaKabaEndpointCreatedHandler(text, application);
                    break;
                case "SnapToJourneyLinked":
                    handler = new MutablePair<>(text, application);
                    break;
                case "SendKeyInfoVideo":
                    handler = new KeyInfoVideoHandler(text, application);
                    break;
                case "SupportMessageReply":
                    // This handler takes a Context and the Preferences instance instead of the
                    // application.
                    handler = new ProfileManager(text, application.getApplicationContext(), preferences1);
                    break;
                case "SaltoKeyCreated":
                    handler = new SaltoKeyCreatedHandler(text, application);
                    break;
                // Unknown types are acknowledged above but otherwise ignored.
                default:
                    handler = null;
                    break;
            }
            if (handler != null) {
                handler.handleMessage();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            logger.kibanaApiLogger.postLog(null, "Ws onMessage failed", "Error");
            Log.i("wstest-closing", "ByteString received");
            // Binary frames are logged as an error and answered with a normal close (1000) that
            // carries no reason.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.i("wstest-closing", "Connection closed" + reason);
            // Echoing the close completes the handshake, after which OkHttp calls onClosed.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            connected = false;
            // startService opens a new socket with a new listener, so this reconnect happens once
            // for each time the flag is set.
            if (restartConnection) {
                startService();
                restartConnection = false;
            }
        }


        @Override
        public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {

            if (t.getMessage() != null) {
                logger.logE("Websocket failed " + t.getMessage());
                Log.i("wstest-fail", t.getMessage());
            } else {
                logger.kibanaApiLogger.postLog(null, "Websocket failed unknown reason", "Error");
                Log.i("wstest-fail", "unknown reason");
            }
            if (response != null) {
                Log.d("wstest", "Response: " + response.message());
                logger.logE("Websocket failed " + response.message());
            }


            // OkHttp delivers no onClosed after onFailure, so restartConnection is not acted on
            // when a socket fails.
            connected = false;
            webSocket.close(1000, null);
        }
    }
}
