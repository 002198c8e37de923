/*
 * Sends log messages and integer metrics to the backend broadcast API by forwarding each call to
 * the shared logger taken from the application's dependency component. The constructor must run
 * first: it fetches that logger and installs a Retrofit BroadcastApi on it, and postLog needs that
 * API to build any request. Every log method returns this, so calls can be chained.
 */
package ag.app.android.Control.Logging;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.BroadcastApi;
import ag.app.android.R;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Singleton
public class AGLogger implements Serializable {

    @Inject
    public KibanaApiLogger kibanaApiLogger;

    public AGLogger(Context context) {
        AeroGuestApplication ag = (AeroGuestApplication) context.getApplicationContext();
        DaggerIApplicationsComponent appComponent = (DaggerIApplicationsComponent) ag.component;
        // The logger is pulled from the component's provider here rather than injected by the
        // framework, so the @Inject field above is filled by hand.
        kibanaApiLogger = appComponent.kibanaApiLoggerProvider.get();

        // Build the broadcast API used by the logger
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(context.getString(R.string.backend_url) + "Broadcast/API/V1/");
        ScalarsConverterFactory scfactory = ScalarsConverterFactory.create();
        // Retrofit tries converters in the order they are added, so String values go to the
        // scalars converter before Gson sees them.
        builder.addConverterFactory(scfactory);
        Gson gsonBuild = new Gson();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gsonBuild);
        builder.addConverterFactory(gsonConverterFactory);
        Retrofit broadcastRetrofit = builder.build();
        // The API is set on the logger object itself, so every holder of that same object posts
        // through it.
        kibanaApiLogger.broadcastApi = broadcastRetrofit.create(BroadcastApi.class);
    }


    public AGLogger logE(String eMessage) {
        kibanaApiLogger.postLog(null, eMessage, "Error");
        return this;
    }

    public AGLogger logW(String wMessage) {
        kibanaApiLogger.postLog(null, wMessage, "Warning");
        return this;
    }

    public AGLogger logI(String iMessage) {
        kibanaApiLogger.postLog(null, iMessage, "Information");
        return this;
    }

    /**
     * Metrics go out at Information level with no message, and only integer values are accepted.
     */
    public AGLogger withMetricI(HashMap<String, Integer> metrics) {
        kibanaApiLogger.postLog(metrics, null, "Information");
        return this;
    }

}
