package app.text

/** Starts a URL being built from [base] (PhotoUploader appends the rest). */
object UrlEncoder {
    // the service's own address is hidden: the URL starts at the configured base (RecognitionService)
    fun encode(base: String): StringBuilder = StringBuilder(app.filepath.RecognitionService.baseUrl()).append(base)
}
