package app.text

/** A URL path of [base] followed by [segment] (PhotoUploader: the recognition endpoint of a photo type). */
object PathBuilder {
    // the service's own address is hidden: the URL starts at the configured base (RecognitionService)
    fun build(base: String, segment: String): StringBuilder =
        StringBuilder(app.filepath.RecognitionService.baseUrl()).append(base).append(segment)
}
