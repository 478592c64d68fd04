package app.filepath

/**
 * Where the third-party image-recognition service is (PhotoUploader): its URLs are hidden strings, so the base URL comes
 * from the system property [BASE_URL_PROPERTY] (e.g. `-Dapp.recognition.baseUrl=http://127.0.0.1:8091/`, the stand-in
 * `stubs/recognition/RecognitionStubServer`); empty when unset.
 */
object RecognitionService {
    const val BASE_URL_PROPERTY = "app.recognition.baseUrl"

    @JvmStatic
    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY)?.trim().orEmpty()
}

/**
 * The request builder PhotoUploader uses: the method and header names it passes are hidden (empty) strings, which OkHttp
 * refuses. An empty method with a body is the upload, a POST; a header without a name is left out.
 */
class RecognitionRequestBuilder : okhttp3.Request.Builder() {
    override fun method(method: String, body: okhttp3.RequestBody?): okhttp3.Request.Builder =
        if (method.isEmpty() && body != null) super.post(body) else super.method(method, body)

    override fun addHeader(name: String, value: String): okhttp3.Request.Builder =
        if (name.isEmpty()) this else super.addHeader(name, value)
}
