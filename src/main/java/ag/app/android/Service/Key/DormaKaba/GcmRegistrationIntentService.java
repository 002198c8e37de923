/*
 * An IntentService that runs the same token steps as FcmRegistrationWorker on its worker thread.
 * It fetches the FCM token for a fixed sender id and scope, stores it in
 * DormaKabaSettings.pushToken, and passes it to the TELMEREX SDK only when the SDK reports backend
 * registration. Unlike the worker, every failure is only logged and nothing is retried.
 */
package ag.app.android.Service.Key.DormaKaba;

import ag.app.android.Utils.DormaKabaSettings;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;

public class GcmRegistrationIntentService extends IntentService {
    public GcmRegistrationIntentService()
    {
        // The name passed to the superclass names the IntentService's worker thread.
        super("DormaKabaTest");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.v("DormaKabaTest", "New push token received");
        String authorizedEntity = "YOUR_FCM_SENDER_ID"; // Firebase sender id
        String scope = "FCM";
        try {
            Log.w("DormaKabaTest", "FirebaseInstanceId.getInstance");
            // A blocking fetch is acceptable because onHandleIntent runs off the main thread.
            String token = FirebaseInstanceId.getInstance().getToken(authorizedEntity, scope);
            try {
                Log.w("DormaKabaTest", "setPushToken");
                DormaKabaSettings.pushToken = token;
                TelmerexMobileSdkManager sdkMan = DormaKabaSettings.getSdkManager(getApplicationContext());

                if(sdkMan.isRegisteredToBackend())
                {
                    // Save push token
                    sdkMan.setPushToken(token, TelmerexMobileSdkPushType.FCM);
                    Log.v("DormaKabaTest", "Successfully updated push token");
                }
            }
            catch(Exception e){
                Log.v("DormaKabaTest", "Failed to complete token refresh:" + e.getLocalizedMessage());
            }
        }catch(Exception e){
            Log.w("DormaKabaTest", "getInstanceId failed: " + e.getLocalizedMessage());
        }
    }

}
