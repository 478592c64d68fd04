package app.net

import app.http.HttpRequest
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * HTTP client for the third-party JSON services (the exchange rates). The service's own URL is a hidden string, so the
 * base URL comes from the system property [BASE_URL_PROPERTY] (e.g. `-Dapp.thirdparty.baseUrl=http://127.0.0.1:8090/`,
 * the stand-in server `stubs/exchange/ExchangeRateStubServer`).
 */
object HttpClient {
    const val BASE_URL_PROPERTY = "app.thirdparty.baseUrl"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY)?.trim().orEmpty()

    /** The full URL: base URL + path (joined with one slash), then `?query` for GET. */
    @JvmStatic
    fun urlOf(request: HttpRequest): String {
        val base = baseUrl()
        val url = when {
            request.path.isEmpty() -> base
            base.isEmpty() || request.path.startsWith("http") -> request.path
            else -> base.trimEnd('/') + "/" + request.path.trimStart('/')
        }
        return if (request.method == HttpRequest.Method.GET && request.query.isNotEmpty())
            url + (if (url.contains('?')) "&" else "?") + request.query
        else url
    }

    /** Runs [request] on the IO dispatcher and emits the body (as a String, or read by Gson as [type]); errors are thrown into the flow. */
    fun <T : Any> request(request: HttpRequest, type: KClass<T>): Flow<T> = flow {
        val builder = Request.Builder().url(urlOf(request))
        if (request.method == HttpRequest.Method.POST) {
            val form = FormBody.Builder()
            request.query.split('&').filter { it.isNotEmpty() }.forEach {
                val kv = it.split('=', limit = 2)
                form.add(kv[0], kv.getOrElse(1) { "" })
            }
            builder.post(form.build())
        }
        val text = client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            response.body?.string().orEmpty()
        }
        @Suppress("UNCHECKED_CAST")
        emit(if (type == String::class) text as T else Gson().fromJson(text, type.java))
    }.flowOn(Dispatchers.IO)
}
