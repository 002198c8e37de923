/*
 * A bound Android service that holds lock-operation state: a processing flag, an injected logger
 * and a slot for SDK callbacks. A client binds, casts the returned binder and calls getService to
 * reach this instance directly.
 */
package ag.app.android.Service.Key.Salto;

import ag.app.android.Control.Logging.AGLogger;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;

import javax.inject.Inject;

public class SaltoKeyService extends Service {

    @Inject
    public AGLogger logger;
    public IJustinBleResultAndDiscoverCallbacks justinBleResultAndDiscoverCallbacks;
    public final IBinder mBinder = new SetupSaltoKeyBinder();
    public boolean saltoKeyIsProcessing = false;

    /**
     * getService returns the enclosing instance, so bound clients read and write its public fields
     * in the same process.
     */
    public class SetupSaltoKeyBinder extends Binder {
        public SaltoKeyService getService() { return SaltoKeyService.this; }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Each change is logged before being stored.
     */
    public void setSaltoKeyIsProcessing(boolean value){
        Log.d("SaltoTest", "setSaltoKeyIsProcessing: " + value);
        saltoKeyIsProcessing = value;
    }
}
