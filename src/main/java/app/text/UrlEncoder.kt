package app.text

/** Starts a URL being built from [base] (PhotoUploader appends the rest). */
object UrlEncoder {
    fun encode(base: String): StringBuilder = StringBuilder(base)
}
