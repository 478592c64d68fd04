package http

import callback.Callback
import com.google.protobuf.Message
import com.google.protobuf.MessageLite
import com.google.protobuf.MessageOrBuilder
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A request to the app's server, ready to send: a POST to the base URL ([RequestBuilder.baseUrl]) plus [path].
 * With a protobuf body the params go into the query string; without one they are sent as a form.
 */
class ApiRequest internal constructor(
    val path: String,
    val params: List<Pair<String, String>>,
    private val callback: Callback?,
    val body: ByteArray?
) {
    /**
     * The full name of the body's message type, sent as the [MESSAGE_TYPE_HEADER] header. The server's paths are
     * hidden strings (all empty here), so this header is what tells the requests apart (the local server stand-in
     * `server.AppServerStub` reads it).
     */
    var messageType: String? = null
        private set

    fun withCallback(callback: Callback?): ApiRequest = ApiRequest(path, params, callback, body)

    fun addParam(key: String, value: Any?): ApiRequest =
        ApiRequest(path, params + (key to value.toString()), callback, body)

    /** Attaches [message] (a message or a builder) as the body. */
    fun execute(message: MessageOrBuilder): ApiRequest {
        val bytes = when (message) {
            is MessageLite -> message.toByteArray()
            is Message.Builder -> message.build().toByteArray()
            else -> throw IllegalArgumentException(message.javaClass.name)
        }
        return ApiRequest(path, params, callback, bytes).also { it.messageType = message.descriptorForType.fullName }
    }

    /** The full URL: an absolute [path] as it is, else the base URL joined with [path]. */
    fun url(): HttpUrl {
        val base = if (path.startsWith("http://") || path.startsWith("https://")) path
        else RequestBuilder.baseUrl().trimEnd('/') + "/" + path.trimStart('/')
        val builder = base.toHttpUrl().newBuilder()
        if (body != null) params.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return builder.build()
    }

    /** Sends the request (blocking) and returns the reply's bytes; a non-2xx reply throws [IOException]. */
    @Throws(IOException::class)
    fun call(): ByteArray {
        val requestBody = if (body != null) {
            body.toRequestBody(PROTOBUF)
        } else {
            FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
        }
        val request = Request.Builder().url(url()).post(requestBody)
            .apply { messageType?.let { header(MESSAGE_TYPE_HEADER, it) } }.build()
        var code = 0
        try {
            client.newCall(request).execute().use { response ->
                code = response.code
                val bytes = response.body?.bytes() ?: ByteArray(0)
                if (!response.isSuccessful) {
                    throw IOException("HTTP " + response.code + " " + response.message)
                }
                callback?.onSuccess(code, bytes)
                return bytes
            }
        } catch (e: IOException) {
            callback?.onFailure(code, e)
            throw e
        }
    }

    companion object {
        private val PROTOBUF = "application/x-protobuf".toMediaType()

        /** The header naming the body's message type ([messageType]). */
        const val MESSAGE_TYPE_HEADER = "X-Message-Type"


        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        /** A request to [path] without a body, for params only. */
        @JvmStatic
        fun create(path: String): ApiRequest = ApiRequest(path, emptyList(), null, null)
    }
}
