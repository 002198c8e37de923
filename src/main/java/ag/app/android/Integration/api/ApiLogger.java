/*
 * OkHttp interceptor that tags the thread's traffic for TrafficStats, logs each request's encoded
 * path through the injected logger, and passes the request on unchanged.
 */
package ag.app.android.Integration.api;

import ag.app.android.Control.Logging.AGLogger;

import android.net.TrafficStats;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiLogger implements Interceptor {

    @Inject public AGLogger logger;

    @Inject
    public ApiLogger() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TrafficStats.setThreadStatsTag(0x12340001);

        Request request = chain.request();

        // encodedPath excludes the host and the query string, so query values never reach the log.
        logger.logI(new StringBuilder("ApiRequest: ").append(request.url().encodedPath()).toString());

        return chain.proceed(request);
    }
}
