/* Stand-in for the OneSignal SDK's NotificationExtenderService (the SDK is not served): the job service the manifest
   binds for OneSignal pushes. With no OneSignal service there is no push work to do. */
package com.onesignal;

import android.content.Intent;

import androidx.core.app.JobIntentService;

public abstract class NotificationExtenderService extends JobIntentService {
    @Override
    protected void onHandleWork(Intent intent) {
    }
}
