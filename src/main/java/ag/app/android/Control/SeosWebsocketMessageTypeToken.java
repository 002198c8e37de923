/*
 * Captures SeosWebsocketMessage as a Gson TypeToken, so Gson can deserialize websocket messages
 * into that type.
 */
package ag.app.android.Control;

import ag.app.android.Model.WebSocket.SeosWebsocketMessage;

import com.google.gson.reflect.TypeToken;

public class SeosWebsocketMessageTypeToken extends TypeToken<SeosWebsocketMessage> {
    public SeosWebsocketMessageTypeToken(Preferences preferences) {
    }
}
