/*
 * Closes an OkHttp response when it is non-null, and swallows any exception the close throws.
 */
package app.http

import okhttp3.Response

/** Releases an OkHttp response. */
object ResponseUtil {
    fun closeResponse(response: Response?) {
        try {
            response?.close()
        } catch (e: Exception) {
        }
    }
}
