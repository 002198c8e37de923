/*
 * Rewrites each outgoing OkHttp request's Cache-Control header from the internet status held in
 * Preferences, and brackets the network call with bandwidth sampling. Each call logs current
 * bandwidth quality, starts sampling, sets the header, proceeds, then stops sampling.
 */
package ag.app.android.Integration.api

import ag.app.android.Control.Preferences

import android.net.TrafficStats
import android.util.Log

import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.DeviceBandwidthSampler

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor @Inject constructor() : Interceptor {

    /**
     * Must be injected before the first intercept, or the lateinit access throws.
     */
    @Inject lateinit var preferences: Preferences

    val deviceBandwidthSampler: DeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
    val connectionClassManager: ConnectionClassManager = ConnectionClassManager.getInstance()

    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(305397761);
        Log.d("connectiontest", "current bandwidth: " + connectionClassManager.currentBandwidthQuality.toString())
        deviceBandwidthSampler.startSampling();
        var request = chain.request()
        val internetStatus = preferences.getInternetStatus()
        // Offline: allow stale cached responses up to a week old
        if (internetStatus != null && !internetStatus.equals("Connected")) {
            request = request.newBuilder()
                    .header("Cache-Control", "public, max-stale=" + 60 * 60 * 24 * 7)
                    .build()
        } else {
            // Online responses are cached for 60 seconds.
            request = request.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60)
                    .build()
        }
        val response = try {
            chain.proceed(request);
        } finally {
            // Runs in finally so sampling stops even when proceed throws; the exception still
            // propagates.
            deviceBandwidthSampler.stopSampling();
        }
        return response;
    }
}
