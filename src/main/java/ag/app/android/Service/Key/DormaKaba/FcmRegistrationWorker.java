/*
 * Work job that gets an FCM token for a fixed sender id and scope and records it in
 * DormaKabaSettings.pushToken. It passes the token to the TELMEREX SDK manager only when that
 * manager reports it is registered to the backend. Otherwise the token is just kept in settings
 * and the job still succeeds.
 */
package ag.app.android.Service.Key.DormaKaba;

import ag.app.android.Utils.DormaKabaSettings;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;

/**
 * Fetches the FCM token and hands it to the TELMEREX SDK. GcmIdListenerService enqueues this worker
 * on token refresh.
 */
public class FcmRegistrationWorker extends Worker {

    public FcmRegistrationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
    @Override
    public Result doWork() {
           Log.v("DormaKabaTest", "New push token received");
            String authorizedEntity = "YOUR_FCM_SENDER_ID"; // Firebase sender id
            String scope = "FCM";
            try {
            Log.w("DormaKabaTest", "FirebaseInstanceId.getInstance");
        // A blocking token fetch is acceptable here because Worker.doWork runs on a background
        // thread.
        String token = FirebaseInstanceId.getInstance().getToken(authorizedEntity, scope);
        try {
        Log.w("DormaKabaTest", "setPushToken");
        // Set before the SDK manager is obtained, so the token stays recorded even if the steps
        // after it throw.
        DormaKabaSettings.pushToken = token;
        TelmerexMobileSdkManager sdkMan = DormaKabaSettings.getSdkManager(getApplicationContext());

            // When the SDK is not registered, the token is not sent now and the job falls through
            // to success.
            if(sdkMan.isRegisteredToBackend())
            {
                // Save push token
                sdkMan.setPushToken(token, TelmerexMobileSdkPushType.FCM);
                Log.v("DormaKabaTest", "Successfully updated push token");
            }
            }
            catch(Exception e){
            Log.v("DormaKabaTest", "Failed to complete token refresh:" + e.getLocalizedMessage());
            return Result.retry();
            }
            }catch(Exception e){
            Log.w("DormaKabaTest", "getInstanceId failed: " + e.getLocalizedMessage());
            return Result.retry();
            }
            // Either failure above asks WorkManager to retry this job.
            return Result.success();
        }
}
