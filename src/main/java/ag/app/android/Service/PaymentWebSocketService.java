/*
 * Relays server pushes from a WebSocket to the app-wide EventBus. A client binds and gets the
 * instance through PaymentWebSocketServiceBinder, then opens the socket with
 * PaymentWebSocketListener. On open, the listener sends the id field as the only text frame. After
 * that, each text frame is parsed by Gson and posted as a PaymentWebSocketResponse. Binary frames,
 * a close from the peer and failures all end in a normal close with code 1000. The listener reads
 * id and writes connected on the outer instance, so those fields are shared with whatever holds
 * the service.
 */
package ag.app.android.Service;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Model.WebSocket.Payment.PaymentWebSocketResponse;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class PaymentWebSocketService extends Service {
    public OkHttpClient client;
    /**
     * Sent verbatim as the first frame in onOpen, so it must be assigned before the socket opens.
     */
    public String id;

    @Inject
    public AGLogger logger;

    public WebSocket ws;
    public final IBinder invitationCodeBinder = new PaymentWebSocketServiceBinder();
    public boolean connected = false;

    public class PaymentWebSocketServiceBinder extends Binder {
        public PaymentWebSocketService getService() { return PaymentWebSocketService.this; }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return invitationCodeBinder;
    }

    public final class PaymentWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {

            Log.i("wstest-open", "WebSocketResponseResponse open with id " + id);

            String payLoad = id;

            webSocket.send(payLoad);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.i("wstest-mesg", text);

            // Gson returns null for empty input, and the check below skips that case instead of
            // posting it.
            PaymentWebSocketResponse p = new Gson().fromJson(text, PaymentWebSocketResponse.class);

            if (p != null) {
                EventBus.getDefault().post(p);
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
            // Answering the peer's close frame completes the close handshake.
            webSocket.close(1000, null);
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

            webSocket.close(1000, null);
            connected = false;
        }
    }
}
