/*
 * Uploads a photo, given either as a Bitmap or as a file path, to an HTTP endpoint chosen by photo
 * type and returns the response text, and manages the access token those uploads need. The token
 * and its expiry time live in Storage under tokenKey and expiryKey: refreshToken writes them,
 * isTokenValid reads them, and reset joins the two. Every request goes through the one shared
 * client and is executed synchronously.
 */
package app.filepath

import bridevel.AdSdkHolder
import android.graphics.Bitmap
import app.gallery.PhotoTypes
import app.http.ResponseUtil
import app.context.AppLogger
import app.storage.Storage
import app.strings.StringDecoder
import app.text.PathBuilder
import app.text.UrlEncoder
import com.bw.ui_measure.data.BdyAuth
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Calendar

object PhotoUploader {

    /**
     * Built from the class name, so the key is unique to this object; refreshToken writes it and
     * isTokenValid reads it.
     */
    @JvmField
    val tokenKey: String = PhotoUploader::class.java.name + ".token"
    /**
     * Holds an absolute time in epoch milliseconds, computed in refreshToken; when it is absent,
     * reads fall back to -1.
     */
    @JvmField
    val expiryKey: String = PhotoUploader::class.java.name + ".expiry"
    @JvmField
    val unusedKey: String = StringDecoder.decode("", "")
    @JvmField
    val otherKey: String = StringDecoder.decode("", "")

    @JvmField
    val acceptType: String = StringDecoder.decode("", "")
    @JvmField
    val contentType: String = StringDecoder.decode("", "")
    @JvmField
    val jsonMediaType: MediaType? = StringDecoder.decode("", "").toMediaTypeOrNull()

    /**
     * One client serves every call here, so all requests share OkHttp's connection pool.
     */
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Builds the URL, encodes the bitmap into the body and sends it; returns the body text on
     * success, or an empty string on a non-success status or a missing body.
     */
    fun uploadBitmap(photoType: Int, token: String, bmp: Bitmap): String {
        var responsePayload = ""
        val url = buildUploadUrl(photoType, token)

        val bytes = ImageEncoder.encodeBitmapToUrl(bmp)
        val payload = AdSdkHolder.join("", "", StringBuilder(), bytes)

        val postBody = payload.toRequestBody(contentType.toMediaTypeOrNull())

        val request = RecognitionRequestBuilder()
            .url(url)
            .method(StringDecoder.decode("", ""), postBody)
            .addHeader(StringDecoder.decode("", ""), contentType)
            .addHeader(StringDecoder.decode("", ""), acceptType)
            .build()

        // execute blocks the calling thread until the response arrives and throws IOException on
        // network failure, so callers run this off the main thread and handle the exception.
        val response = client.newCall(request).execute()

        if (response.isSuccessful) {
            response.body?.let {
                // string() reads the whole body, and a body can be consumed only once.
                responsePayload = it.string()
                AppLogger.instance.log(StringDecoder.decode("", "") + responsePayload)
            }
        } else {
            AppLogger.instance.log(StringDecoder.decode("", ""))
        }

        // Closing returns the connection to the pool; the payload was already copied into a
        // String.
        ResponseUtil.closeResponse(response)
        return responsePayload
    }

    /**
     * Does the same as uploadBitmap but reads the image from a path, so a change to the request
     * shape belongs in both methods.
     */
    fun uploadFile(photoType: Int, token: String, imgPath: String): String {
        var responsePayload = ""
        val url = buildUploadUrl(photoType, token)

        val bytes = ImageEncoder.encodeFileToUrl(imgPath)
        val payload = AdSdkHolder.join("", "", StringBuilder(), bytes)

        val postBody = payload.toRequestBody(contentType.toMediaTypeOrNull())

        val request = RecognitionRequestBuilder()
            .url(url)
            .method(StringDecoder.decode("", ""), postBody)
            .addHeader(StringDecoder.decode("", ""), contentType)
            .addHeader(StringDecoder.decode("", ""), acceptType)
            .build()

        val response = client.newCall(request).execute()

        if (response.isSuccessful) {
            response.body?.let {
                responsePayload = it.string()
                AppLogger.instance.log(StringDecoder.decode("", "") + responsePayload)
            }
        } else {
            AppLogger.instance.log(StringDecoder.decode("", ""))
        }

        ResponseUtil.closeResponse(response)
        return responsePayload
    }

    /**
     * Picks the endpoint by type and appends the token. For example, type 7 gives
     * PathBuilder.build(suffix4, labelForType(7)) joined with the token, type 3 uses the
     * URL-encoded suffix3, and any type outside 3 to 9 gives an empty string.
     */
    fun buildUploadUrl(photoType: Int, token: String): String {
        val typeName = PhotoTypes.labelForType(photoType)

        StringDecoder.decode("", "")
        val suffix3 = StringDecoder.decode("", "")
        val suffix4 = StringDecoder.decode("", "")
        val suffix5 = StringDecoder.decode("", "")

        return when (photoType) {
            3 -> AdSdkHolder.join(
                "",
                "",
                UrlEncoder.encode(suffix3),
                token
            )

            4,
            5,
            7,
            8,
            9 -> AdSdkHolder.join(
                "",
                "",
                PathBuilder.build(suffix4, typeName),
                token
            )

            6 -> AdSdkHolder.join(
                "",
                "",
                PathBuilder.build(suffix5, typeName),
                token
            )

            else -> ""
        }
    }

    /**
     * A missing or empty token is invalid; a stored token with no stored expiry counts as valid;
     * otherwise the expiry must still lie in the future.
     */
    fun isTokenValid(): Boolean {
        val storedToken = Storage.getInstance().getString(tokenKey, "")
        if (storedToken.isNullOrEmpty()) return false

        // -1 means no expiry was stored
        val expiryTime = Storage.getInstance().getLong(expiryKey, -1L)
        if (expiryTime == -1L) return true

        val now = Calendar.getInstance().timeInMillis
        return expiryTime > now
    }

    /**
     * Requests a new token with an empty JSON POST. The response may hold either user details,
     * which are only logged, or an access token. The expiry is stored in either case, and the
     * token only when one came back.
     */
    fun refreshToken() {
        var newToken = ""

        val refreshUrl = UrlEncoder.encode(
            StringDecoder.decode("", "")
        ).append(
            StringDecoder.decode("", "")
        ).toString()

        // The body is empty but still labelled with the JSON media type.
        val postBody = "".toRequestBody(jsonMediaType)

        val request = RecognitionRequestBuilder()
            .url(refreshUrl)
            .post(postBody)
            .addHeader(StringDecoder.decode("", ""), acceptType)
            .addHeader(StringDecoder.decode("", ""), acceptType)
            .build()

        val response = client.newCall(request).execute()

        if (response.isSuccessful) {
            response.body?.let {
                val responseString = it.string()
                AppLogger.instance.log(StringDecoder.decode("", ""))

                // A body that is not JSON makes JSONObject throw JSONException, which reaches the
                // caller.
                val json = JSONObject(responseString)

                if (json.has(StringDecoder.decode("", ""))) {
                    val username = json.optString(StringDecoder.decode("", ""))
                    val expires = json.optString(StringDecoder.decode("", ""))
                    AppLogger.instance.log(StringDecoder.decode("", "") + username + StringDecoder.decode("", "") + expires)
                } else if (json.has(BdyAuth::accessToken.name)) {
                    newToken = json.optString(BdyAuth::accessToken.name)
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                }

                // Expiry arrives in seconds relative to now
                if (json.has(StringDecoder.decode("", ""))) {
                    // The lifetime arrives as seconds relative to now, so 3600 becomes now +
                    // 3,600,000 ms, stored as an absolute time for isTokenValid.
                    val expiresSeconds = json.optLong(StringDecoder.decode("", ""))
                    val expiryCalendar = Calendar.getInstance()
                    expiryCalendar.setTimeInMillis(
                        expiryCalendar.getTimeInMillis() + 1000L * expiresSeconds
                    )
                    Storage.getInstance().putLong(
                        expiryKey,
                        expiryCalendar.getTimeInMillis()
                    )
                }

                // An empty result leaves the previously stored token in place.
                if (newToken.isNotEmpty()) {
                    Storage.getInstance().putString(tokenKey, newToken)
                }
            }
        } else {
            AppLogger.instance.log(StringDecoder.decode("", "") + response.message)
        }

        ResponseUtil.closeResponse(response)
    }

    /** Makes the recognition usable again: fetches a new token when the stored one is missing or expired. */
    fun reset() {
        // Refreshes only when isTokenValid fails, so a token that is still valid is reused without
        // a network call.
        if (!isTokenValid()) refreshToken()
    }
}
