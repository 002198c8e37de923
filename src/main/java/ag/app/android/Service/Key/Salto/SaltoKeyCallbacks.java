/*
 * Turns the lock SDK's result and discovery callbacks into EventBus messages. Each callback posts
 * a message tagged Failure, PeripheralFound or Success, with the result or exception attached.
 * Failure and success also clear the processing flag on the service passed to the constructor.
 * Failure additionally writes an error through that service's logger.
 */
package ag.app.android.Service.Key.Salto;

import ag.app.android.Event.Key.Salto.SaltoLockEventMessage;

import android.util.Log;

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.Result;

import org.greenrobot.eventbus.EventBus;

public class SaltoKeyCallbacks implements IJustinBleResultAndDiscoverCallbacks {

    /**
     * Shared with the service so callbacks can update its flag and use its logger.
     */
    SaltoKeyService service;

    public SaltoKeyCallbacks(SaltoKeyService service){
        this.service = service;
    }

    @Override
    public void onFailure(JustinException justinException) {
        Log.d("SaltoTest", "onFailure");
        service.setSaltoKeyIsProcessing(false);
        EventBus.getDefault().post(new SaltoLockEventMessage("Failure", null, justinException));
        service.logger.logE(String.format("%s: JustinBLE failed, reason: %s", "SaltoKeyService", justinException.getMessage()));
    }

    @Override
    public void onPeripheralFound() {
        Log.d("SaltoTest", "onPeripheralFound");
        // The processing flag is not touched here; only failure and success clear it.
        EventBus.getDefault().post(new SaltoLockEventMessage("PeripheralFound", null, null));
    }

    @Override
    public void onSuccess(Result result) {
        Log.d("SaltoTest", "onSuccess");
        service.setSaltoKeyIsProcessing(false);
        EventBus.getDefault().post(new SaltoLockEventMessage("Success", result, null));
    }
}
