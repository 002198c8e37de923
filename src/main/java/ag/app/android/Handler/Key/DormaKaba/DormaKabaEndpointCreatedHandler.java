/*
 * Turns a JSON websocket message text into a DormaKaba endpoint-created payload and registers that
 * endpoint with the application. The constructor parses the text and keeps only the inner payload.
 * A later call to handleMessage then hands the payload's endpoint id to the application.
 */
package ag.app.android.Handler.Key.DormaKaba;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Key.DormaKaba.DormaKabaEndpointCreatedMessage;
import ag.app.android.Model.Key.DormaKaba.DormaKabaEndpointWebSocketMessage;

import android.util.Log;

import com.google.gson.Gson;

public class DormaKabaEndpointCreatedHandler implements Handler {

    public final Gson gson = new Gson();

    public final AeroGuestApplication aeroGuestApplication;
    public final DormaKabaEndpointCreatedMessage dormaKabaEndpointCreatedMessage;

    public DormaKabaEndpointCreatedHandler(String message, final AeroGuestApplication aeroGuestApplication) {
        AGLogger logger = ((DaggerIApplicationsComponent) aeroGuestApplication.component).providesLoggerProvider.get();
        // Serializing a String through Gson logs it as a quoted, escaped JSON string rather than
        // the raw text.
        Log.d("DormaKabaTest", "dormaKabaEndpointCreatedMessage constuctor: " + gson.toJson(message));

        this.aeroGuestApplication = aeroGuestApplication;
        final DormaKabaEndpointWebSocketMessage dormaKabaEndpointWebSocketMessage = gson.fromJson(message, DormaKabaEndpointWebSocketMessage.class);
        // The inner payload may be null, so handleMessage checks it before use.
        this.dormaKabaEndpointCreatedMessage = dormaKabaEndpointWebSocketMessage.getMessage();

    }

    @Override
    public void handleMessage() {
        Log.d("DormaKabaTest", "handleMessage dormaKabaEndpointCreatedMessage");
        // A message without an inner payload is silently dropped, and nothing is registered.
        if (dormaKabaEndpointCreatedMessage != null) {
            Log.d("DormaKabaTest", "dormaKabaEndpointCreatedMessage: " + gson.toJson(dormaKabaEndpointCreatedMessage));
            aeroGuestApplication.registerDormaKabaEndpoint(dormaKabaEndpointCreatedMessage.getEndpointId());
        }
    }

}
