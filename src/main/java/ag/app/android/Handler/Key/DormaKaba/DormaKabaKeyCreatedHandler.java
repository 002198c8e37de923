/*
 * Turns a JSON websocket message text into a DormaKaba key-created payload, then reacts to it in
 * handleMessage. Handling blocks the calling thread for three seconds. It then asks the
 * application's key service to synchronize keys with the backend, and finally posts the payload on
 * the default EventBus. The sync request always comes before the event is posted.
 */
package ag.app.android.Handler.Key.DormaKaba;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Handler.Handler;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyCreatedMessage;
import ag.app.android.Model.Key.DormaKaba.DormaKabaKeyWebSocketMessage;
import ag.app.android.Service.Key.DormaKaba.DormaKabaKeyService;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class DormaKabaKeyCreatedHandler implements Handler {

    public final DormaKabaKeyCreatedMessage dormaKabaKeyCreatedMessage;
    public final AeroGuestApplication aeroGuestApplication;

    public DormaKabaKeyCreatedHandler(String message, final AeroGuestApplication aeroGuestApplication) {

        final Gson gson = new Gson();

        DaggerIApplicationsComponent dagger = (DaggerIApplicationsComponent) aeroGuestApplication.component;
        AGLogger logger = dagger.providesLoggerProvider.get();
        KeyDb keyDb = dagger.keyDbProvider.get();
        Context context = dagger.providesContextProvider.get();

        this.aeroGuestApplication = aeroGuestApplication;

        //Unpack the JSON String to the WebSocketMessage object
        final DormaKabaKeyWebSocketMessage dormaKabaKeyWebSocketMessage = gson.fromJson(message, DormaKabaKeyWebSocketMessage.class);
        //Unpack the keyCreatedMessage from the WebSocketMessage object
        this.dormaKabaKeyCreatedMessage = dormaKabaKeyWebSocketMessage.getMessage();

    }

    @Override
    public void handleMessage() {
        Log.d("DormaKabaTest", "DormaKabaKeyCreatedHandler handle message");
        if (dormaKabaKeyCreatedMessage != null) {
            Log.d("DormaKabaTest", "DormaKabaKeyCreatedHandler handle message inside");
            // The sleep blocks whichever thread calls handleMessage for 3000 ms, so callers should
            // not run it on a thread that must stay responsive.
            try {
                // Wait before synchronizing the keys with the backend
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and handling carries on to the sync and the
                // event as if the full wait had passed.
                Log.d("wstest","Unable to sleep");
            }
            final DormaKabaKeyService dormaKabaKeyService = aeroGuestApplication.dormaKabaKeyService;
            // Without a key service the sync is skipped, but the event below is still posted.
            if (dormaKabaKeyService != null) {
                dormaKabaKeyService.synchronizeWithBackend();
            }
            Log.d("wstest","KeyId: " + dormaKabaKeyCreatedMessage.getKeyId() + " HotelId: " + dormaKabaKeyCreatedMessage.getHotelId() + " GuestId: " + dormaKabaKeyCreatedMessage.getGuestId());
            // Subscribers receive the DormaKabaKeyCreatedMessage itself, only after
            // synchronizeWithBackend has returned.
            EventBus.getDefault().post(dormaKabaKeyCreatedMessage);
        }
    }
}
