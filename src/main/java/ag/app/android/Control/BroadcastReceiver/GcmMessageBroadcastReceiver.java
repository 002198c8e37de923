/*
 * Hands each incoming push message intent to the Telmerex mobile SDK manager that
 * DormaKabaSettings provides for the receiving context, logging the arrival first.
 */
package ag.app.android.Control.BroadcastReceiver;

import ag.app.android.Utils.DormaKabaSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;

public class GcmMessageBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent gcmMessageIntent) {

        Log.d("DormaKabaTest", "Got a push message, notifying TELMEREX mobile SDK");

        try {

            DormaKabaSettings.getSdkManager(context).handlePushMessage(gcmMessageIntent);

        } catch (TelmerexMobileSdkException e) {

            // SDK exceptions are logged and not rethrown, so onReceive returns normally after a
            // failed handoff.
            Log.v("DormaKabaTest", "Exception while handling push message: " +
                    e.getLocalizedMessage());
        }
    }
}
