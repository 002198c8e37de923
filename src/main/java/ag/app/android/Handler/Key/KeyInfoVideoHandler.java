/*
 * Parses a JSON web socket message into its key info video payload at construction and, when
 * handled, logs the payload's URL, hotel id and user id. The logger comes from the application's
 * Dagger component rather than being injected into this object.
 */
package ag.app.android.Handler.Key;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Key.KeyInfoVideo.KeyInfoVideoMessage;
import ag.app.android.Model.Key.KeyInfoVideo.KeyInfoVideoWebSocketMessage;
import ag.app.android.Model.WebSocket.WebSocketResponse;

import com.google.gson.Gson;

import javax.inject.Inject;

public class KeyInfoVideoHandler implements Handler {
    @Inject
    public AGLogger logger;

    public final KeyInfoVideoMessage keyInfoVideo;
    
    public KeyInfoVideoHandler(String socketMessage, AeroGuestApplication aeroGuestApplication)
    {
        Gson gson = new Gson();
        this.logger = ((DaggerIApplicationsComponent) aeroGuestApplication.component).providesLoggerProvider.get();

        WebSocketResponse socketResponse = gson.fromJson(socketMessage, WebSocketResponse.class);
        // The whole message is read again as the typed wrapper; if fromJson returns null, as Gson
        // does for null or empty input, getMessage throws NullPointerException.
        KeyInfoVideoWebSocketMessage keyInfoVideoMessage = gson.fromJson(socketMessage, KeyInfoVideoWebSocketMessage.class);
        this.keyInfoVideo = keyInfoVideoMessage.getMessage();
    }

    @Override
    public void handleMessage() {
        this.logger.logI(new StringBuilder("Url: ").append(this.keyInfoVideo.getUrl()).append(" HotelId: ").append(this.keyInfoVideo.getHotelId()).append(" UserId: ").append(this.keyInfoVideo.getUserId()).toString());
    }
}
