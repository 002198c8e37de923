/*
 * Models one SDK HTTP call and turns it into an OkHttp Request. Builder checks the url and body,
 * fills in GET and JSON defaults, adds fixed headers and any If-Modified-Since value, then copies
 * its fields into a new SdkRequest. buildRequest can then swap the host and add a session token
 * from an optional MPGateway before it chooses a body by method.
 */
package com.quadarix.mapssdk

import android.text.TextUtils
import java.io.File
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST

internal class SdkRequest private constructor() {

    lateinit var url: String
    var cacheFile: File? = null
    var tag: String? = null
    var cacheEnabled = false

    var lastModified: String? = null
    var method : HttpMethod = HttpMethod.GET
    var body : String? = null
    lateinit var contentType: ContentType
    lateinit var  headers: MutableMap<String, String>

    enum class HttpMethod(val hasBody: Boolean) {
        GET(false),
        POST(true),
        DELETE(false),
    }

    enum class ContentType(val mediaType: String) {
        JSON("application/json")
    }

    class Builder(private val url : String) {
        private val headers : MutableMap<String, String> = mutableMapOf()

        var tag : String = ""
        var cacheFile : File? = null
        var method : HttpMethod? = null
        var body : String? = null
        var contentType : ContentType? = null
        private var lastModified : String? = null

        /**
         * Throws IllegalStateException for an empty url and IllegalArgumentException when a
         * body-carrying method such as POST has a null body.
         */
        fun build() : SdkRequest {
            if (TextUtils.isEmpty(url)){
                throw IllegalStateException("A url must be set")
            }

            method = method ?: HttpMethod.GET
            contentType = contentType ?: ContentType.JSON

            if (method!!.hasBody && body == null) {
                throw IllegalArgumentException("The method: ${method!!.name}requires a body, but none was set")
            }

            headers["Accept-Encoding"] = "gzip"
            headers["QuadaRix-SDK-Version"] = "Android/3.10.3"

            // The lastModified block below runs after this one, so when both are set its value
            // replaces the one from AssetStore.
            cacheFile?.apply {
                AssetStore.initialize()
                headers["If-Modified-Since"] = AssetStore.lastModifiedOf(this)
            }

            lastModified?.apply {
                headers["If-Modified-Since"] = this
            }

            val req = SdkRequest()
            req.url = this.url
            req.tag = this.tag
            req.cacheFile = this.cacheFile
            req.lastModified = this.lastModified
            req.method = this.method!!
            req.body = this.body
            req.contentType = this.contentType!!
            // The builder's own map is handed over, not copied, so the headers that buildRequest
            // adds land in this same map.
            req.headers = this.headers

            return  req
        }
    }

    fun getBaseUrl() : String {
        return  "https://" + url.split("/")[2]
    }

    fun buildRequest(gateway: MPGateway?): Request {

        var urlString = url
        val builder = Request.Builder()


        var body = body ?: ""

        var bodyRequest = body.toRequestBody(
            contentType.mediaType.toMediaTypeOrNull()
        )

        gateway?.also {
            if (url.startsWith("https://api")) {
                it.backendUrls[0]?.let { newHost ->
                    val s = urlString.replace("https://api.quadarix.com", newHost)
                    urlString = s
                }
            }

            // The token is written into the stored header map, so it stays there for later calls.
            it.sessionToken?.let { sessionToken ->
                headers["X-Session-Token"] = sessionToken
            }
        }


        when (method) {
            HttpMethod.GET -> builder.method("GET", null)
            HttpMethod.POST -> builder.method("POST", bodyRequest)
            // DELETE sends the body when one is set, otherwise an empty request body.
            HttpMethod.DELETE -> if (this.body != null) builder.method("DELETE", bodyRequest) else builder.method("DELETE", EMPTY_REQUEST)
        }

        builder.url(urlString)
        builder.tag(Any::class.java, tag)

        var headerBuilder = Headers.Builder()
        headers.forEach { entry ->
            headerBuilder.add(entry.key.trim(), entry.value.trim())
        }
        builder.headers(headerBuilder.build())

        return builder.build()

    }
}
