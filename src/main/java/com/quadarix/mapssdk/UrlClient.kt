/*
 * Sends the SDK's HTTP requests through one OkHttp client that is built lazily, shared by every
 * call, and rewrites any status of 400 or above to 206 at the network layer. The load entry points
 * check the URL and method, move onto the network thread and enqueue the call. The async callback
 * then hands a decoded stream to a stream listener; for text listeners it first saves the stream
 * to the request's cache file and then reads it into a string. openStream, fetchBytes and ping do
 * blocking calls instead. setNetworkOptions drops the cached client so the next call rebuilds it,
 * and the gateway adds a session token to pings and is passed to every request builder.
 */
package com.quadarix.mapssdk

import android.os.Build
import android.webkit.URLUtil

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.UnknownHostException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

internal object UrlClient {

    /**
     * Log tag for this object's dbglog messages.
     */
    const val TAG = "co"

    // Error responses are passed on as 206, keeping the original code in a header
    private val errorStatusInterceptor = Interceptor { chain ->
        var response = chain.proceed(chain.request())
        val code = response.code
        // For example, a 404 reaches every caller as 206 with the header value "404", while 200,
        // 201 and 3xx pass through unchanged.
        if (code >= 400) {
            response = response.newBuilder().addHeader("Original-response-code", code.toString())
                               .code(206).build()
        }
        response
    }

    /**
     * Cached client, null until getClient builds it, and reset to null by setNetworkOptions.
     */
    private var httpClient: OkHttpClient? = null

    /**
     * Passed to SdkRequest.buildRequest for every request, and read for a session token when
     * pinging.
     */
    private var gateway: MPGateway? = null

    /**
     * Timeouts in milliseconds, read only when getClient builds a new client.
     */
    private var networkOptions: MPNetworkOptions? = null

    /**
     * Builds a builder whose socket factory comes from an SSLContext set up with the default trust
     * managers; any failure is rethrown unchecked, so getClient throws it to its caller.
     */
    private fun createSslBuilder(): OkHttpClient.Builder {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            // Use the platform's default trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            val sslSocketFactory = sslContext.socketFactory

            // The first trust manager is cast to X509TrustManager; a failed cast is caught below
            // and wrapped like any other error.
            return OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    @JvmStatic
    fun setNetworkOptions(networkOptions: MPNetworkOptions?) {
        this.networkOptions = networkOptions
        // Clearing the cache makes the next getClient build a client with the new timeouts; calls
        // already made keep the old client.
        this.httpClient = null
    }

    private fun getClient(): OkHttpClient {
        var client = httpClient
        if (client == null) {
            val builder: OkHttpClient.Builder

            // API 21 and below use the explicit SSL builder; later versions use a plain builder.
            if (Build.VERSION.SDK_INT <= 21) {
                builder = createSslBuilder()
            } else {
                builder = OkHttpClient.Builder()
            }

            // With no options set, OkHttp's default timeouts apply.
            networkOptions?.let { options ->
                builder.connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS)
                builder.readTimeout(options.readTimeout, TimeUnit.MILLISECONDS)
            }

            // Added on both branches, so every client built here rewrites error statuses.
            builder.addNetworkInterceptor(errorStatusInterceptor)

            client = builder.build()
            httpClient = client
        }
        return client
    }

    /**
     * Blocking GET that reports the round trip in milliseconds from OkHttp's send and receive
     * timestamps. On an IOException the trace is printed and the listener is not called.
     */
    private fun doPing(url: String, listener: PingResultListener) {
        val requestBuilder = Request.Builder()
                .url(url)
                .headers(Headers.Builder()
                                .set("Accept-Encoding", "gzip")
                                .set("QuadaRix-SDK-Version", "Android/3.10.3")
                                .run {
                                    // The token header is set only when a gateway is present and
                                    // its token is not null.
                                    gateway?.sessionToken?.let { token ->
                                        set("X-Session-Token", token)
                                    }
                                    this
                                }
                                .build())
                .method("GET", null)
        val request = requestBuilder.build()

        try {
            val response = FirebasePerfOkHttpClient.execute(getClient().newCall(request))

            // For example, sent at 1000 and received at 1085 gives 85; any status counts, since
            // the body is never read.
            val rd = (response.receivedResponseAtMillis - response.sentRequestAtMillis).toInt()
            response.close()
            listener.onPingResult(rd)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setGateway(gw: MPGateway?) {
        if (dbglog.isDeveloperMode()) {
            dbglog.Log(TAG, "Setting new MPGateway for UrlClient")
        }
        gateway = gw
    }

    @Suppress("unused")
    @JvmStatic
    fun ping(url: String, listener: PingResultListener) {
        // Runs on the network thread, so the blocking execute in doPing never runs on the caller's
        // thread.
        SdkThreads.postToNetwork {
            doPing(url, listener)
        }
    }

    /**
     * Reads the whole stream as text, joining lines with no separator because readLine strips line
     * endings, so "a\nb" becomes "ab".
     */
    private fun readText(inputStream: InputStream?) : String? {
        try {
            if (inputStream != null) {
                val builder = StringBuilder(inputStream.available()) // .available() is not guaranteeed but works as an estimate
                val reader = BufferedReader(InputStreamReader(inputStream), 8 * 1024)
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    builder.append(line)
                }
                // The stream is closed here when reading succeeds. On an IOException the method
                // returns null and the stream is closed in finally.
                inputStream.close()

                return builder.toString()
            }
        } catch (e: IOException) {
            // An unreadable stream yields null
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                // Nothing more to release
            }
        }

        // Reached for a null stream or a read failure.
        return null
    }

    private fun enqueueRequest(sdkRequest: SdkRequest, listener: UriLoaderListener?) {
        // Loads as a stream, stores it in the request's file if it has one, then passes on the text
        enqueueRequest(sdkRequest, object : UrlClientStreamListener {
            override fun onResult(request: SdkRequest, inputStream: InputStream?, responseCode: Int, lastModified: String?) {
                var code = responseCode
                val outputFile = sdkRequest.cacheFile
                // The file is written only when the request has a cache file and a stream was
                // delivered; the code then becomes 200 if saving succeeded and 404 if it did not,
                // whatever the HTTP code was, so a saved 201 is reported as 200.
                if (outputFile != null && inputStream != null) {
                    FileStorage.getInstance()
                    val file = FileStorage.saveStream(outputFile, inputStream)
                    if (file != null) {
                        if (lastModified != null) {
                            FileStorage.getInstance()
                            FileStorage.setLastModified(file, lastModified)
                        }
                        code = 200
                    } else {
                        code = 404
                    }
                }
                // A null stream gives null text, so failures reach the text listener as null data
                // with their code.
                val responseData = readText(inputStream)
                listener?.onResult(sdkRequest, responseData, code, lastModified)
            }
        })
    }

    /**
     * Enqueues the call asynchronously; every outcome, including a failure to enqueue, ends in
     * exactly one listener call.
     */
    private fun enqueueRequest(sdkRequest: SdkRequest, listener: UrlClientStreamListener?) {
        val request = sdkRequest.buildRequest(gateway)
        try {
            FirebasePerfOkHttpClient.enqueue(getClient().newCall(request), object : okhttp3.Callback {
                @Throws(IOException::class)
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {

                    val responseCode = response.code
                    var inputStream: InputStream? = null
                    var lastModified: String? = null

                    // Only 200 and 201 yield a stream. Errors arrive here as 206 from the
                    // interceptor, so they take the else branch and are closed.
                    if (responseCode == 200 || responseCode == 201) {
                        val cEncoding = response.header("Content-Encoding")
                        inputStream = if (null != response.body)
                            BufferedInputStream(response.body!!.source().inputStream()) else null

                        // The check is case-insensitive and uses contains, so "GZIP" also matches.
                        // OkHttp removes this header when it has already decompressed the body
                        // itself.
                        if (inputStream != null && cEncoding != null && cEncoding.lowercase(Locale.ROOT).contains("gzip")) {
                            inputStream = GZIPInputStream(inputStream)
                        }

                        lastModified = response.header("Last-Modified")
                        if (dbglog.isDeveloperMode()) {
                            dbglog.LogI(TAG, "Response from: ${sdkRequest.url} ResponseCode : $responseCode")
                        }
                    } else {
                        response.close()
                    }

                    // The listener owns the stream and must close it. For 200 and 201 the response
                    // body is not closed in this callback.
                    listener?.onResult(sdkRequest, inputStream, responseCode, lastModified)
                }

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    var errMessage = ""
                    var responseCode = 0
                    // Matches the exact class only, so a subclass of UnknownHostException falls
                    // through to the last branch.
                    if (e.javaClass == UnknownHostException::class.java) {
                        errMessage = "UnknownHostException for " + sdkRequest.url
                        responseCode = 404
                    } else if (e.message?.equals("canceled", ignoreCase = true) == true) {
                        if (!sdkRequest.cacheEnabled) {
                            errMessage = "Unexpected Canceled call: " + sdkRequest.url
                            responseCode = 502
                        }
                    } else {
                        errMessage = "Unknown error: " + e.message
                        responseCode = 400
                    }

                    if (dbglog.isDeveloperMode()) {
                        dbglog.LogW(TAG, errMessage)
                    }

                    listener?.onResult(sdkRequest, null, responseCode, null)
                }
            })
        } catch (e: Exception) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(TAG, e.message)
            }
            listener?.onResult(sdkRequest, null, 503, null)
        }
    }

    /**
     * Blocking fetch that returns a decoded body stream only for 200, not for 201 as the async
     * path does; the caller must close it, and null means any other status or an IOException.
     */
    private fun openStream(sdkRequest: SdkRequest): InputStream? {
        try {

            val request = sdkRequest.buildRequest(gateway)

            val response = FirebasePerfOkHttpClient.execute(getClient().newCall(request))

            if (response.code == 200) {
                val cEncoding = response.header("Content-Encoding")
                var inputStream: InputStream? = if (null != response.body) BufferedInputStream(response.body!!.source().inputStream()) else null

                if (inputStream != null && cEncoding != null && cEncoding.lowercase(Locale.ROOT).contains("gzip")) {
                    inputStream = GZIPInputStream(inputStream)
                }

                return inputStream
            }
            // Non-200 responses, including errors rewritten to 206, are closed here.
            response.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }


    @Suppress("unused")
    @JvmStatic
    fun fetchBytes(sdkRequest: SdkRequest): ByteArray? {
        val stream = openStream(sdkRequest)
        if (stream == null) {
            return null
        }

        try {
            val buffer = ByteArrayOutputStream()
            val bis = BufferedInputStream(stream, 4 * 1024)
            val data = ByteArray(4 * 1024)
            var nRead: Int
            while ( bis.read(data).also { nRead = it } != -1 ) {
                buffer.write(data, 0, nRead)
            }
            buffer.flush()
            buffer.close()
            bis.close()
            return buffer.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closes the underlying stream in every case, including after a read failure.
                stream.close()
            } catch (e: IOException) {
                // Nothing more to release
            }
        }

        return null
    }

    /**
     * The four start wrappers all call enqueueRequest, with the overload chosen by the listener's
     * type, so startLoad and startLoadStream behave alike.
     */
    private fun startLoad(sdkRequest: SdkRequest, listener: UriLoaderListener?) {
        enqueueRequest(sdkRequest, listener)
    }

    private fun startLoad(sdkRequest: SdkRequest, listener: UrlClientStreamListener?) {
        enqueueRequest(sdkRequest, listener)
    }

    private fun startLoadStream(sdkRequest: SdkRequest, listener: UrlClientStreamListener?) {
        enqueueRequest(sdkRequest, listener)
    }

    private fun startLoadStream(sdkRequest: SdkRequest, listener: UriLoaderListener?) {
        enqueueRequest(sdkRequest, listener)
    }

    @JvmStatic
    fun load(sdkRequest: SdkRequest, listener: UriLoaderListener?) {
        // An invalid URL, or a method other than GET, DELETE or POST, returns without calling the
        // listener.
        if (URLUtil.isValidUrl(sdkRequest.url)) {
            val method = sdkRequest.method
            if ((method === SdkRequest.HttpMethod.GET) ||
                (method === SdkRequest.HttpMethod.DELETE)) {
                // The call is enqueued from the network thread, so the listener is later called on
                // OkHttp's dispatcher thread.
                SdkThreads.postToNetwork { startLoad(sdkRequest, listener) }
            } else if (method === SdkRequest.HttpMethod.POST) {
                SdkThreads.postToNetwork { startLoadStream(sdkRequest, listener) }
            }
        }
    }

    /**
     * Same checks and dispatch as the text-listener load, but results arrive as streams.
     */
    @JvmStatic
    fun load(sdkRequest: SdkRequest, listener: UrlClientStreamListener?) {
        if (URLUtil.isValidUrl(sdkRequest.url)) {
            val method = sdkRequest.method
            if ((method === SdkRequest.HttpMethod.GET) ||
                (method === SdkRequest.HttpMethod.DELETE)) {
                SdkThreads.postToNetwork { startLoad(sdkRequest, listener) }
            } else if (method === SdkRequest.HttpMethod.POST) {
                SdkThreads.postToNetwork { startLoadStream(sdkRequest, listener) }
            }
        }
    }

    /**
     * Cancels every queued or running call whose request tag is this exact object, compared by
     * identity, so an equal but distinct string does not match. A null or empty tag cancels
     * nothing.
     */
    @JvmStatic
    fun cancelRequests(sdkRequest: SdkRequest): Boolean {
        val tag = sdkRequest.tag
        var count = 0

        if (!tag.isNullOrEmpty()) {

            // Queued calls
            getClient().dispatcher.queuedCalls().let { calls ->
                calls.forEach { call ->
                    if (call.request().tag() === tag) {
                        call.cancel()
                        count++
                        if (dbglog.isDeveloperMode()) {
                            dbglog.LogI("Cancelling queued request", call.request().url.toString())
                        }
                    }
                }
            }

            // Running calls
            getClient().dispatcher.runningCalls().let { calls ->
                calls.forEach { call ->
                    if (call.request().tag() === tag) {
                        call.cancel()
                        count++
                        if (dbglog.isDeveloperMode()) {
                            dbglog.LogI("Cancelling running request", call.request().url.toString())
                        }
                    }
                }
            }

        }

        // True when at least one call, queued or running, was cancelled.
        return count > 0
    }

}
