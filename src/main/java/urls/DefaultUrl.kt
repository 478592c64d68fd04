package urls

/**
 * Marks the static String field holding the server's default base URL (http.RequestSigner). The field's value is
 * a hidden string; [http.RequestBuilder.baseUrl] falls back to it when no base URL is set.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DefaultUrl
