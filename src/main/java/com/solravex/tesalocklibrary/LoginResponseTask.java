/*
 * Runs the device registration login from the superclass and, once that has handled the reply,
 * reports the outcome to the app's TESA presenter. The listener's presenter and endpoint id are
 * cast to TesaPresenter and String, so other types there throw ClassCastException. On success the
 * user id is logged, the endpoint is activated and a debug line is written. On failure an error
 * line is written and the user id is logged the same way.
 */
package com.solravex.tesalocklibrary;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.RateApp.UserIdLogger;
import ag.app.android.Integration.OneSignal.TesaLoginListener;
import ag.app.android.View.Hotel.Dashboard.RoomKey.TesaPresenter;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * A task to perform the tesa login.
 *
 */
public final class LoginResponseTask extends DeviceRegistrationTask {

    /**
     * Only a TesaLoginListener is told the result; for null or any other listener only the
     * registration handling in the superclass runs.
     */
    public final TESALockLib.OnWebserviceResponseReceivedListener listener;

    public LoginResponseTask(Context context, String usr, String pwd, String platform, LIBRARY_MODE mode, TESALockLib.OnWebserviceResponseReceivedListener responseReceivedCallback) {
        super(context, usr, pwd, platform, mode);
        listener = responseReceivedCallback;
    }

    @Override
    public void onPostExecute(Object o) {
        JSONObject result = (JSONObject) o;
        // The superclass handles the reply first whatever listener is set, so its handling is done
        // before the presenter learns the outcome.
        super.onPostExecute(result);
        if (listener instanceof TesaLoginListener) {
            // Success is judged by the inherited isSuccessful check on the same reply object.
            boolean successfulRegistration = isSuccessful(result);
            TesaLoginListener lambda = (TesaLoginListener) listener;
            TesaPresenter presenter = (TesaPresenter) lambda.presenter;
            String endpointArgument = (String) lambda.endpointId;
            if (successfulRegistration) {
                Preferences preferences = presenter.preferences;
                // The user id line is logged only when preferences exist and a current user is
                // set; endpoint activation below runs either way.
                if (preferences != null && preferences.getCurrentUser() != null) {
                    AGLogger logger = presenter.logger;
                    StringBuilder builder = new StringBuilder("Logging into TESA successfully for user: ");
                    UserIdLogger.appendUserIdAndLog(presenter.preferences, builder, logger);
                }
                presenter.activateRukoEndpoint(endpointArgument);
                Log.d("roomkeytest", "requestEmailVerification: true");
            } else {
                Log.e("roomkeytest", "requestEmailVerification: false");
                Preferences preferences = presenter.preferences;
                if (preferences != null && preferences.getCurrentUser() != null) {
                    AGLogger logger = presenter.logger;
                    StringBuilder builder = new StringBuilder("Logged into TESA failed for user: ");
                    UserIdLogger.appendUserIdAndLog(presenter.preferences, builder, logger);
                }
            }
        }
    }
}
