package app.text

/** A URL path of [base] followed by [segment] (PhotoUploader: the recognition endpoint of a photo type). */
object PathBuilder {
    fun build(base: String, segment: String): StringBuilder = StringBuilder(base).append(segment)
}
