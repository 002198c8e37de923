/*
 * Sends HTTP requests through one OkHttpClient built in the constructor with the given timeouts,
 * redirect following, connection retry, an in-memory cookie jar, optional TLS restriction and
 * per-environment certificate pins. Every public send method ends in sendRequestWithContentType,
 * which builds a Call in buildCall, executes it synchronously and converts the result in
 * parseResponse. Any failure on that path reaches the caller as HttpException, and cookies are
 * shared by all requests of one instance.
 */
package apdu

import com.assaabloy.mobilekeys.api.tsm.Environment
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.bouncycastle.util.encoders.Base64
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Default implementation for [HttpClient] interface, based on OkHttp.
 */
class SecureHttpClient @JvmOverloads constructor(
        environments: List<Environment>? = null,
        connectTimeoutMs: Int = DEFAULT_CONNECT_TIMEOUT_MS,
        readTimeoutMs: Int = DEFAULT_READ_TIMEOUT_MS,
        writeTimeoutMs: Int = DEFAULT_WRITE_TIMEOUT_MS,
        allowAllTls: Boolean = false
) : HttpClient {



    @Throws(HttpException::class)
    override fun sendRequest(url: String, httpMethod: HttpMethod): HttpResponse2 {
        // Passes a null body, so buildCall sends no body. For methods that OkHttp requires a body
        // on, such as POST, Request.Builder.method throws, and the caller gets HttpException.
        return sendRequestWithContentType(url, StringDecoder.decode("", '\u00c3', '\u0003'), null, httpMethod)
    }

    @Throws(HttpException::class)
    override fun sendRequestWithContentType(url: String,
                                            contentType: String,
                                            body: String?,
                                            httpMethod: HttpMethod): HttpResponse2 {
        httpMethod.name

        try {
            val urlObj = URL(url)
            val call = buildCall(httpMethod, urlObj, contentType, body)
            val response = call.execute()

            return parseResponse(response, urlObj)
        }
        catch (e: Exception) {
            throw HttpException(e.message, e)
        }
    }

    /**
     * Nothing is sent until the returned function is invoked, and the request then runs on the
     * invoking thread.
     */
    @Throws(HttpException::class)
    override fun sendRequestAsync(url: String, httpMethod: HttpMethod): () -> HttpResponse2 {
        return {
            sendRequest(url,  httpMethod)
        }
    }

    @Throws(HttpException::class)
    override fun sendRequestWithBody(url: String, body: String?, httpMethod: HttpMethod): HttpResponse2 {
        return sendRequestWithContentType(url, StringDecoder.decodeWithSeed("", '\u00b8', '\u00b6', '\u0001'), body, httpMethod)
    }

    private fun parseResponse(response: Response, url: URL): HttpResponse2 {
        val responseCode = response.code
        val responseText = response.body?.string()
        if (HttpResponse2.isError(responseCode)) {
            url.toString()
        }
        // 503 is the only status turned into an exception here; other error codes are returned for
        // the caller to inspect.
        if (responseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            throw HttpException(StringDecoder.decode("", '\u00da', '\u0000'))
        }
        return HttpResponse2(responseCode, responseText)
    }

    private fun buildCall(httpMethod: HttpMethod, urlObj: URL, contentType: String, body: String?): Call {
        val requestBuilder = Request.Builder()
        requestBuilder.url(urlObj)
        requestBuilder.addHeader(StringDecoder.decode("", '\u00b2', '\u0005'), contentType)
        requestBuilder.addHeader(StringDecoder.decode("", '}', '\u0003'), contentType)

        // GET never gets a body because OkHttp rejects a request body for GET.
        val requestBody = if (httpMethod == HttpMethod.GET || body == null) {
            null
        } else {
            val mediaType = if (body.isNotEmpty()
                    && contentType == StringDecoder.decode("", '\u00db', '\u0005')) DEFAULT_MEDIA_TYPE
            else contentType.toMediaTypeOrNull()
            // toMediaTypeOrNull yields null for an unparsable content type, and in that case the
            // body is created without a media type.
            RequestBody.create(mediaType, body)
        }

        requestBuilder.method(httpMethod.name, requestBody)

        // Credentials embedded in the URL become a Base64 header value placed after a fixed
        // prefix. If the charset maps a:b to its three ASCII bytes, the encoded part is YTpi.
        if (urlObj.userInfo != null) {
            val credentials = urlObj.userInfo.toByteArray(CREDENTIALS_CHARSET)
            val credentialsBase64 = Base64.encode(credentials, 0, credentials.size).toString(CREDENTIALS_CHARSET)
            requestBuilder.addHeader(StringDecoder.decodeWithSeed("", '\u00a5', '\u00a9', '\u0000'),
                    StringDecoder.decodeWithSeed("", 'a', 'P', '\u0003') + credentialsBase64)
        }

        val call = httpClient.newCall(requestBuilder.build())
        StringDecoder.decode("", '>', '\u0003')
        return call
    }

    companion object {
        const val DEFAULT_CONNECT_TIMEOUT_MS = 6000
        const val DEFAULT_READ_TIMEOUT_MS = 15000
        const val DEFAULT_WRITE_TIMEOUT_MS = 5000
        @JvmField
        val ENCODED_TEXT = StringDecoder.decode("", 'V', '\u0003')

        private val DEFAULT_MEDIA_TYPE = StringDecoder.decode("", 'J', '\u0003').toMediaTypeOrNull()
        private val CREDENTIALS_CHARSET = Charset.forName(StringDecoder.decode("", '?', '\u0004'))
    }

    private val logger: Logger = LoggerFactory.getLogger(SecureHttpClient::class.java)

    /**
     * Declared before the init block, so it is already set when the builder registers it; each
     * client instance gets its own jar.
     */
    private val cookieJar = MemoryCookieJar()
    private val httpClient: OkHttpClient





    init {
        val connectionClient = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()

        val builder = OkHttpClient.Builder()
        builder.apply {
            connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(writeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            followRedirects( true)
            followSslRedirects(true)
            retryOnConnectionFailure( true)
            cookieJar(this@SecureHttpClient.cookieJar)
            // Restricting to MODERN_TLS alone also drops OkHttp's cleartext spec, so plain http
            // URLs fail unless allowAllTls keeps the defaults.
            if (!allowAllTls) {
                connectionSpecs(listOf(connectionClient))
            }
            // Only listed hosts are pinned. A connection to one of them fails if no certificate in
            // its chain matches that environment's key.
            if (environments != null) {
                certificatePinner(CertificatePinner.Builder().apply {
                    environments.forEach {
                        add(it.host(), it.publicKey())
                    }
                }.build())
            }

        }
        httpClient = builder.build()
        StringDecoder.decode("", 's', '\u0002')
    }



    class MemoryCookieJar : CookieJar {
        private val cookies = HashMap<String, List<Cookie>>()

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            return cookies[url.host] ?: ArrayList()
        }

        /**
         * Replaces stored cookies that match an incoming one by name, domain and path, and keeps
         * the rest. For example, with session and pref stored and a new session arriving, the host
         * then holds pref plus the new session.
         */
        override fun saveFromResponse(url: HttpUrl, cookiesToSave: List<Cookie>) {
            val kept = cookies[url.host]?.filter { old ->
                cookiesToSave.none { it.name == old.name && it.domain == old.domain && it.path == old.path }
            } ?: ArrayList()
            cookies.put(url.host, kept + cookiesToSave)
        }
    }
}
