/*
 * Parses a websocket JSON string with Gson into a Salto key message, and when handled logs that
 * key's key, hotel and guest ids.
 */
package ag.app.android.Handler.Key.Salto;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Key.Salto.SaltoKeyMessage;
import ag.app.android.Model.Key.Salto.SaltoKeyWebSocketMessage;
import ag.app.android.Model.WebSocket.WebSocketResponse;

import com.google.gson.Gson;

import javax.inject.Inject;

public class SaltoKeyCreatedHandler implements Handler {
    @Inject
    public AGLogger logger;

    public final SaltoKeyMessage saltoKey;

    public SaltoKeyCreatedHandler(String message, AeroGuestApplication application) {
        Gson gson = new Gson();
        // The logger comes from the application component's provider here. handleMessage relies on
        // it being set.
        logger = ((DaggerIApplicationsComponent) application.component).providesLoggerProvider.get();
        WebSocketResponse webSocketResponse = gson.fromJson(message, WebSocketResponse.class);
        // The same JSON is parsed again as the wrapper type, and saltoKey is its inner message. If
        // the wrapper holds no message, saltoKey is null and handleMessage throws.
        saltoKey = gson.fromJson(message, SaltoKeyWebSocketMessage.class).getMessage();
    }

    @Override
    public void handleMessage() {
        logger.logI("KeyId: " + saltoKey.getKeyId() + " HotelId: " + saltoKey.getHotelId() + " GuestId: " + saltoKey.getGuestId());
    }
}
