/*
 * Firebase messaging service that logs each incoming message id before passing the message to the
 * default handling. On each token refresh it enqueues a one-time FcmRegistrationWorker, so token
 * registration runs in the background rather than inside this callback.
 */
package ag.app.android.Service.Key.DormaKaba;

import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GcmIdListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage message)
    {
        Log.v("DormaKabaTest", "onMessageReceived: " + message.getMessageId());
            super.onMessageReceived(message);
    }



    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.v("DormaKabaTest", "Push token refreshed");
        start(FcmRegistrationWorker.class);
    }

    private void start(Class<? extends Worker> pushWorkerClass){
    // start background worker tasks
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(pushWorkerClass);
        OneTimeWorkRequest request = builder.build();
        // The no-argument getInstance uses the default WorkManager instance. Since the request has
        // no unique name or constraints, every refresh enqueues a new job.
        WorkManager.getInstance().enqueue(request);
}

}
