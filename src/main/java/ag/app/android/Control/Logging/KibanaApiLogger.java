/*
 * Builds a log record from the current user, device id and OS release, serializes it to JSON with
 * Gson, and posts it asynchronously through BroadcastApi. The session token, app version,
 * manufacturer and model are sent alongside the record. Preferences, context and gson are
 * injected, but broadcastApi is assigned from outside, by AGLogger's constructor, and must be set
 * before postLog is called.
 */
package ag.app.android.Control.Logging;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.BroadcastApi;
import ag.app.android.Model.Request.LogRequest;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class KibanaApiLogger {

    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public Gson gson;

    /**
     * This field is not injected and stays null until a caller assigns it.
     */
    public BroadcastApi broadcastApi;

    @Inject
    public KibanaApiLogger() {
    }

    public void postLog(HashMap<String, Integer> metricsData, String message, String level) {
        // Without a signed-in user an empty UUID is sent as the user id
        LogRequest req;
        if (preferences.getCurrentUser() != null) {
            req = new LogRequest("ExampleApp PROD",  preferences.getDevId(), level, metricsData, "ANDROID", Build.VERSION.RELEASE, preferences.getCurrentUser().getUserId(), message);
        } else {
            req = new LogRequest("ExampleApp PROD",  preferences.getDevId(), level, metricsData, "ANDROID", Build.VERSION.RELEASE, new UUID(0L, 0L).toString(), message);
        }
        // The record carries both metrics and message, and either may be null, since AGLogger
        // passes one or the other. Gson's default settings leave null fields out of the JSON.
        String reqJsonString = gson.toJson(req);
        String token = preferences.getToken();
        String jsgenerated = reqJsonString;
        String appversion = Utils.getAppVersion(context);
        String androidManufacturer = Build.MANUFACTURER;
        String androidModel = Build.MODEL;
        // build call
        Call<Void> call = broadcastApi.postLogJson(jsgenerated, token, appversion, androidManufacturer, androidModel);

        // Both callbacks are empty, so postLog returns at once and neither a failed send nor an
        // HTTP error reaches the caller.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }
}
