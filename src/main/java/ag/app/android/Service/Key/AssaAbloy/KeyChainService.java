/*
 * A bound Android service that holds the shared state for the mobile keys SDK: the API and key
 * handles, the SDK callback object, the injected database, preferences, logger and API client, and
 * the current user. Other classes in this package read its public fields directly. The endpoint
 * setup, endpoint update and application startup paths each block on the callback's async control
 * before they call the SDK. Update and startup are exposed as Callables, so they can be submitted
 * to an executor and their Future kept.
 */
package ag.app.android.Service.Key.AssaAbloy;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.KeyDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.KeychainApi;
import ag.app.android.Model.Key.SeosMobileKey.CallbackMobileKeys;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.inject.Inject;

public class KeyChainService extends Service {
    /**
     * Read by the endpoint-update runnable before it runs, which only makes sure the class is set up.
     */
    public static int $r8$clinit;

    public class SetupKeyChainBinder extends Binder {
        public KeyChainService getService() { return KeyChainService.this; }
    }

    /**
     * Every bind returns this binder, and its getService hands clients this same service instance.
     */
    public final IBinder setupKeyChainBinder = new SetupKeyChainBinder();
    public CallbackMobileKeys callbackKeys;
    public MobileKeysApi mobileKeysApi;
    public MobileKeys mobileKeys;
    public Future<Boolean> startedFuture;
    public boolean applicationStarted = false;
    @Inject
    public KeychainApi keychainApi;
    @Inject
    public KeyDb keyDb;
    @Inject
    public Context context;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public Preferences preferences;
    @Inject
    public Gson gson;
    /**
     * Overwritten from preferences on each postDoorUnlockSession call.
     */
    public User user;
    @Inject
    public AGLogger logger;

    public KeyChainService() { }


    @Override
    public IBinder onBind(Intent intent) { return setupKeyChainBinder; }

    public void postDoorUnlockSession(String event) {
 
        // The user, unlock case id and device id are read fresh from preferences on each call.
        user = this.preferences.getCurrentUser();
        String unlockCaseId = this.preferences.getDoorUnlockCaseId();
        String deviceId = this.preferences.getDevId();
        // Without a current user or device id no event is sent, and the caller is not told.
        if ((user == null) || (deviceId == null))
            return;

        // The request is enqueued asynchronously and all three outcomes are ignored, so delivery
        // failures go unreported.
        keychainApi.postDoorUnlockSession(deviceId, user.getUserId(),
                new UUID(0,0).toString(), new UUID(0,0).toString(), event, unlockCaseId).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // do nothing
            }
            @Override
            public void onError(ApiError error) {
            }
            @Override
            public void onCustomServerError(ServerErrorResponse error) {
            }
        });
    }


    public void setupEndpoint(String userId) {
        try {
            Log.i("wstest", "before acquire");
            // Blocks until the callback's async control lets this call through.
            callbackKeys.getAsyncControl().acquire();
            Log.i("wstest", "after acquire");
        }
        catch(InterruptedException ex) {
            // An interrupt is only logged, and execution falls through to the setup call below.
            Log.i("wstest", "setup endpoint interrupted");
        }

        Log.i("wstest", "setting up endpoint");
        logger.kibanaApiLogger.postLog(null, "setting up endpoint", "Information");

        // callbackKeys is passed to the SDK as the listener for this setup's result.
        mobileKeys.endpointSetup(callbackKeys, userId);
    }

    /**
     * Unlike setupEndpoint, an interrupt while waiting here propagates out of call() to whoever
     * runs this Callable, and no update is issued.
     */
    public final Callable<Boolean> updateEndpoint = new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
            callbackKeys.getAsyncControl().acquire();
            Log.i("wstest", "updating endpoint");
            logger.kibanaApiLogger.postLog(null, "updating endpoint", "Information");
            mobileKeys.endpointUpdate(callbackKeys);
            return true;
        }
    };

    /**
     * Follows the same acquire-then-call pattern for the SDK's application startup, and posts the
     * log only after the startup call returns.
     */
    public final Callable<Boolean> startApplication = new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
            callbackKeys.getAsyncControl().acquire();
            Log.i("wstest", "starting application");
            mobileKeys.applicationStartup(callbackKeys);
            logger.kibanaApiLogger.postLog(null, "starting mobilekeys", "Information");

            return true;
        }
    };
}
