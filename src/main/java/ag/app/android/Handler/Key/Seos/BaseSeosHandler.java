/*
 * Shared base for the Seos key handlers. The constructor parses the websocket JSON twice with
 * Gson: once as a generic response and once as a Seos wrapper, whose inner message the subclasses
 * read. It then saves the wrapper in shared preferences under "WebSocketResponse".
 */
package ag.app.android.Handler.Key.Seos;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.WebSocket.SeosMessage;
import ag.app.android.Model.WebSocket.SeosWebsocketMessage;
import ag.app.android.Model.WebSocket.WebSocketResponse;

import com.google.gson.Gson;

import javax.inject.Inject;

public class BaseSeosHandler {

    @Inject
    public Preferences preferences;

    public final WebSocketResponse webSocketResponse;
    public final SeosMessage seosMessage;

    public BaseSeosHandler(String message, AeroGuestApplication application) {
        Gson gson = new Gson();
        this.preferences = ((DaggerIApplicationsComponent) application.component).preferences();
        webSocketResponse = gson.fromJson(message, WebSocketResponse.class);
        SeosWebsocketMessage seosWebsocketMessage = gson.fromJson(message, SeosWebsocketMessage.class);
        seosMessage = seosWebsocketMessage.getMessage();

        // apply() writes asynchronously. The stored value is the parsed wrapper re-serialised with
        // the preferences' own Gson, not the raw input string.
        preferences.sharedPreferences.edit().putString("WebSocketResponse", preferences.gson.toJson(seosWebsocketMessage)).apply();
    }
}
