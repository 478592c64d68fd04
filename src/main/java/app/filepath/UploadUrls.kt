package app.filepath

import bridevel.AppendHelper
import okhttp3.Response

/** Pieces of the photo-upload URLs and requests (PhotoUploader reaches them under several names). */
object UploadUrls {
    /** [sb] followed by [text] (the code's hidden-string appender). */
    fun join(b: String, salt: String, sb: StringBuilder, text: String): String = AppendHelper.appendTo(b, salt, sb, text)

    fun encode(base: String): StringBuilder = StringBuilder(base)

    /** A path: [base] followed by the photo type's name. */
    fun build(base: String, typeName: String): StringBuilder = StringBuilder(base).append(typeName)

    fun closeResponse(response: Response?) {
        response?.close()
    }
}
