package http

import callback.Callback
import com.google.protobuf.MessageOrBuilder
import urls.DefaultUrl

/**
 * Puts a request to the app's server together: the path under the base URL, the params and the callback.
 * [execute] attaches the protobuf message sent as the body and gives the [ApiRequest] to send.
 */
open class RequestBuilder internal constructor(
    internal val path: String,
    internal val params: List<Pair<String, String>>,
    internal val callback: Callback?
) {
    fun endpoint(path: String): RequestBuilder = RequestBuilder(path, params, callback)

    fun withCallback(callback: Callback?): RequestBuilder = RequestBuilder(path, params, callback)

    fun addParam(key: String, value: Any?): RequestBuilder =
        RequestBuilder(path, params + (key to value.toString()), callback)

    fun build(): ApiRequest = ApiRequest(path, params, callback, null)

    fun execute(message: MessageOrBuilder): ApiRequest = build().execute(message)

    companion object {
        @JvmField
        val DEFAULT = RequestBuilder("", emptyList(), null)

        /**
         * The system property that sets the server's base URL (tests point it at a local server, e.g.
         * `-Dapp.server.baseUrl=http://127.0.0.1:8080/`). The code's own URLs are hidden strings, empty here.
         */
        const val BASE_URL_PROPERTY = "app.server.baseUrl"

        /** The class whose [DefaultUrl] field holds the built-in base URL. */
        private const val URL_HOLDER = "http.RequestSigner"

        /** The base URL: the [BASE_URL_PROPERTY] system property, else the value of the [DefaultUrl] field. */
        @JvmStatic
        fun baseUrl(): String {
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { return it }
            return try {
                Class.forName(URL_HOLDER).declaredFields
                    .firstOrNull { it.isAnnotationPresent(DefaultUrl::class.java) }
                    ?.get(null) as? String ?: ""
            } catch (e: ReflectiveOperationException) {
                ""
            } catch (e: LinkageError) {
                ""
            }
        }
    }
}
