/*
 * OkHttp interceptor that adds identification headers to each outgoing request: the stored token,
 * app version, device maker and model, OS release, platform, language and a device id. It also
 * adds UserId when a current user with an id is stored. Both injected fields must be set before
 * the first request.
 */
package ag.app.android.Integration.api;

import ag.app.android.Control.Preferences;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class AuthInterceptor implements Interceptor {

    @Inject public Preferences preferences;
    @Inject public Context context;

    @Inject
    public AuthInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        TrafficStats.setThreadStatsTag(0x12340001);

        Request original = chain.request();

        String token = preferences.getToken();
        String deviceManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;

        String userId = null;
        if (preferences.getCurrentUser() != null) {
            if (preferences.getCurrentUser().getUserId() != null)
                userId = preferences.getCurrentUser().getUserId();
        }

        // A device id is generated only when none is stored, and it is then saved, so every later
        // request sends the same value.
        String deviceId = preferences.getDevId();
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        preferences.setDevId(deviceId);

        // The language is read on every request, so a change to the default locale takes effect on
        // the next call.
        String language = Locale.getDefault().getLanguage();

        // header() replaces any existing value with the same name, so these headers override any
        // the caller already set.
        Request request = new Request.Builder(original)
            .header("AGID", token)
            .header("ApplicationVersion", Utils.getAppVersion(context))
            .header("DeviceManufacturer", deviceManufacturer)
            .header("DeviceModel", deviceModel)
            .header("OsVersion", osVersion)
            .header("OS", "ANDROID")
            .header("Language", language)
            .header("DeviceId", deviceId)
            .build();

        if (userId != null) {
            request = new Request.Builder(request)
                .header("UserId", userId)
                .build();
        }

        Response response = chain.proceed(request);
        return response;
    }
}
