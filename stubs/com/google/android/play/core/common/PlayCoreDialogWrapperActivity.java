/* Stand-in for Play Core 1.x's PlayCoreDialogWrapperActivity (com.google.android.play:core is not served): shows the
   "confirmation_intent" it is given and reports the outcome to its "result_receiver" (1 done, 2 cancelled, 3 failed).
   It needs an activity entry in the manifest. */
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    private ResultReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        resultReceiver = extras.getParcelable("result_receiver");
        if (savedInstanceState != null) return;
        getWindow().getDecorView().setSystemUiVisibility(extras.getInt("window_flags", 0));
        PendingIntent confirmation = extras.getParcelable("confirmation_intent");
        try {
            if (confirmation == null) throw new IntentSender.SendIntentException("no confirmation intent");
            startIntentSenderForResult(confirmation.getIntentSender(), 0, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            report(3);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) report(resultCode == RESULT_OK ? 1 : resultCode == RESULT_CANCELED ? 2 : 3);
        finish();
    }

    private void report(int code) {
        if (resultReceiver != null) resultReceiver.send(code, new Bundle());
        resultReceiver = null;
    }
}
