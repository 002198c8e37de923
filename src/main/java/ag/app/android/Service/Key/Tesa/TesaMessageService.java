/*
 * Extends the library's messaging service so a new token first gets the inherited handling, then a
 * log line.
 */
package ag.app.android.Service.Key.Tesa;

import android.util.Log;

import com.solravex.tesalocklibrary.FireBaseMessagingService;

public class TesaMessageService extends FireBaseMessagingService {

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        Log.e("FirebaseApp", "Token of default project received");
    }
}
